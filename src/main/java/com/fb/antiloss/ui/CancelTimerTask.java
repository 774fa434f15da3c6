/*
 * Timer task that cancels the owner's beep timer if one exists, then takes the picture at once.
 */
package com.fb.antiloss.ui;

import java.util.TimerTask;

class CancelTimerTask extends TimerTask {
	final CameraActivity owner;

	CancelTimerTask(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.beepTimer != null) {
			owner.beepTimer.cancel();
		}
		owner.takePictureNow();
	}
}
