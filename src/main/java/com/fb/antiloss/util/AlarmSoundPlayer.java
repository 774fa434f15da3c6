/*
 * Lazily created singleton that preloads five alarm sounds into one SoundPool and plays one at a
 * time. play converts a 0 to 10 volume into the system music-stream volume, stops any stream still
 * playing, then starts the chosen sound once or looped until stop.
 */
package com.fb.antiloss.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalralix.ble.fb.Trackone.R;

import java.util.HashMap;
import java.util.Map;

public class AlarmSoundPlayer {

	private int maxVolume = 0;

	/** 当前音效ID */
	private int soundIndex;

	/** 播放音效 */
	private int streamId = 0;

	private Context appContext;
	private SoundPool soundPool;
	private Map soundIds;

	private float volume;
	private float rightVolume;
	private int loopMode;

	private static AlarmSoundPlayer instance = null;

	@SuppressLint("UseSparseArrays")
	private AlarmSoundPlayer(Context context) {
		// Sound indexes 0 to 4 are the keys play accepts; each maps to the id SoundPool returned
		// when loading.
		// The application context, so the singleton keeps no activity alive.
		this.appContext = context.getApplicationContext();
		// 创建SoundPool对象
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		// 创建HashMap对象
		soundIds = new HashMap();
		// 为HashMap添加数据，使用SoundPool加载声音文件，并将声音文件ID、声音ID添加到soundIds中
		soundIds.put(0, soundPool.load(this.appContext,
				R.raw.alarm_bird, 1));
		// load returns an id at once while decoding continues in the background.
		soundIds.put(1, soundPool.load(this.appContext,
				R.raw.alarm_dog, 1));
		soundIds.put(2, soundPool.load(this.appContext,
				R.raw.alarm_music, 1));
		soundIds.put(3, soundPool.load(this.appContext,
				R.raw.alarm_whistle, 1));
		soundIds.put(4, soundPool.load(this.appContext,
				R.raw.alarm_ke, 1));

		audioManager = (AudioManager) this.appContext
				.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Not synchronized; the context is used only by the first call.
	 */
	public static AlarmSoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmSoundPlayer(context);
		}
		return instance;
	}

	/** 停止播放 */
	public void stop() {
		soundPool.stop(streamId);
		// 0 marks that nothing is playing, which play checks before it starts a new stream.
		streamId = 0;
	}

	AudioManager audioManager;

	public void play(int soundIndex, int volume, boolean loop) {
		FileLogger.writeLog("Sound--play");
		// Scales 0 to 10 onto the stream range: for example, volume 5 with a maximum of 15 gives
		// round(7.5) = 8. Results are clamped into 0 to maxVolume.
		int current = Math.round((volume / 10F) * maxVolume);
		if (current < 0) {
			current = 0;
		}
		if (current > maxVolume) {
			current = maxVolume;
		}
		if (streamId != 0) {
			stop();
		}
		// Sets the device-wide music-stream volume, so other audio on that stream changes too;
		// flag 0 shows no volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				current, 0);
		// -1 repeats until stop is called; 0 plays the sound once.
		loopMode = (loop) ? -1 : 0;
		this.volume = volume / 10F;
		rightVolume = volume / 10F;
		this.soundIndex = soundIndex;
		// An index outside 0 to 4 has no map entry, and unboxing that null throws
		// NullPointerException.
		streamId = soundPool.play((Integer) soundIds.get(this.soundIndex),
				this.volume, rightVolume, 0, loopMode, 1f);
	}

}
