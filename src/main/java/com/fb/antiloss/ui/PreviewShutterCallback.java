/*
 * Camera shutter callback that writes a debug log entry when the shutter fires during a picture
 * capture.
 */
package com.fb.antiloss.ui;

import android.hardware.Camera;
import android.util.Log;

class PreviewShutterCallback implements Camera.ShutterCallback {
	
	final CameraActivity activity;
	
	PreviewShutterCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShutter() {
		Log.d("Preview", "shutterCallback.onShutter()");
	}

}
