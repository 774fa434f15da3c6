/*
 * Shows or hides an activity's camera control buttons in one pass and is meant to be run as a
 * Runnable. A true flag maps to VISIBLE and false maps to GONE. A button changes only when the
 * device or the CameraActivity state allows it; otherwise that button keeps whatever visibility it
 * already had.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.zalralix.ble.fb.Trackone.R;

class CameraControlsRunnable implements Runnable {
	private final boolean visible;
	private final Activity activity;
	final CameraActivity owner;
	
	CameraControlsRunnable(CameraActivity owner, boolean visible,Activity activity) {
		this.owner = owner;
		this.visible = visible;
		this.activity = activity;
	}

	@Override
	public void run() {
		int visibility = visible ? View.VISIBLE : View.GONE;

		View switchCameraButton = activity.findViewById(R.id.switch_camera);
		View switchVideoButton = activity.findViewById(R.id.switch_video);
		View flashButton = activity.findViewById(R.id.flash);
		View focusButton = activity.findViewById(R.id.focus_mode);
		View exposureButton = activity.findViewById(R.id.exposure);
		View exposureLockButton = activity.findViewById(R.id.exposure_lock);

		// Switching cameras is offered only when the device reports more than one camera.
		if (Camera.getNumberOfCameras() > 1)
			switchCameraButton.setVisibility(visibility);
		// The video toggle, exposure and exposure lock buttons are touched only in photo mode,
		// when isVideo is false.
		if (!owner.isVideo)
			switchVideoButton.setVisibility(visibility);
		// A null flash or focus value list leaves that button's visibility as it is.
		if (owner.supportedFlashValues != null)
			flashButton.setVisibility(visibility);
		if (owner.supportedFocusValues != null)
			focusButton.setVisibility(visibility);
		if (owner.exposures != null && !owner.isVideo)
			exposureButton.setVisibility(visibility);
		if (owner.exposureLockSupported && !owner.isVideo)
			exposureLockButton.setVisibility(visibility);
	}
}
