/*
 * Zoom-in button of CameraActivity's ZoomControls; each click is one zoom step up.
 */
package com.fb.antiloss.ui;

import android.view.View;

class ZoomControlsInListener implements View.OnClickListener {

	final CameraActivity owner;

	ZoomControlsInListener(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Zooms in one step through CameraActivity.
		owner.zoomIn();
	}
}
