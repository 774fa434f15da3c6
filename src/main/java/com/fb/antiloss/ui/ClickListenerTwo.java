package com.fb.antiloss.ui;

import android.view.View;

class ClickListenerTwo implements View.OnClickListener {
	final CameraActivity owner;

	ClickListenerTwo(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Zooms out one step through CameraActivity.
		owner.zoomOut();
	}
}
