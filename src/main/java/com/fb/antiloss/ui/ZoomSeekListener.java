/*
 * Maps the zoom seek bar onto the owner's zoom level in reverse on every change. Progress 0 zooms
 * to maxZoom, and progress equal to maxZoom zooms to 0.
 */
package com.fb.antiloss.ui;

import android.widget.SeekBar;

class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

	final CameraActivity owner;

	ZoomSeekListener(CameraActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.zoomTo(owner.maxZoom - progress, false);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
