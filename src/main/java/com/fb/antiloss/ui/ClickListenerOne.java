package com.fb.antiloss.ui;

import android.view.View;

class ClickListenerOne implements View.OnClickListener {

	final CameraActivity owner;

	ClickListenerOne(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Zooms in one step through CameraActivity.
		owner.zoomIn();
	}
}
