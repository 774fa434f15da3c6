/*
 * Zoom-out button of CameraActivity's ZoomControls; each click is one zoom step down.
 */
package com.fb.antiloss.ui;

import android.view.View;

class ZoomControlsOutListener implements View.OnClickListener {
	final CameraActivity owner;

	ZoomControlsOutListener(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Zooms out one step through CameraActivity.
		owner.zoomOut();
	}
}
