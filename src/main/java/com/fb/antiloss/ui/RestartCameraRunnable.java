/*
 * Runnable that calls owner.restartCamera(true, false) when run.
 */
package com.fb.antiloss.ui;

class RestartCameraRunnable implements Runnable {
	final CameraActivity owner;

	RestartCameraRunnable(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.restartCamera(true, false);
	}
}
