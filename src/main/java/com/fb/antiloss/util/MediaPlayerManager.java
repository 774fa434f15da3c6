/*
 * Singleton around one MediaPlayer that plays a file path from the start on each call and stops it
 * on request.
 */
package com.fb.antiloss.util;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerManager {
	
	private static MediaPlayer player;
	
	private static MediaPlayerManager instance;
	
	private MediaPlayerManager(){
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		player = new MediaPlayer();
	}
	
	public static MediaPlayerManager getInstance(){
		if (instance == null) {
			instance = new MediaPlayerManager();
		}
		return instance;
	}
	
	public void play(String path, MediaPlayer.OnCompletionListener listener){
		try {
			// Calling reset first lets a new path be set whatever the previous state was. prepare
			// runs synchronously, and an IOException is only printed.
			player.reset();
			player.setDataSource(path);
				player.prepare();
				player.start();
			player.setLooping(false);
			// A null listener keeps whichever completion listener was set before.
			if (listener != null) {
				player.setOnCompletionListener(listener);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public void stop(){
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
}
