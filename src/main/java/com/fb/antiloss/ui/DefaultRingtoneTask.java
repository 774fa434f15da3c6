package com.fb.antiloss.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.TimerTask;

class DefaultRingtoneTask extends TimerTask {
	final CameraActivity owner;
	
	DefaultRingtoneTask(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the timer thread. Any failure, such as a null ringtone, is swallowed so the timer
		// thread survives.
		try {
			Uri alert = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Ringtone r = RingtoneManager
					.getRingtone(owner.getContext()
							.getApplicationContext(), alert);
			r.play();
		} catch (Exception e) {
		}
	}
}
