/*
 * Mirrors the burst-count seek bar into PhotoFragment's count label and the
 * "preference_burst_mode" preference on every progress change, whether or not the user made it.
 */
package com.fb.antiloss.ui;

import android.widget.SeekBar;

import com.zalralix.ble.fb.Trackone.R;

class BurstModeSeekListener implements SeekBar.OnSeekBarChangeListener{
	final PhotoFragment fragment;
	
	BurstModeSeekListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A count of exactly 1 uses the singular unit string; 0 and every larger count use the
		// plural one.
		if (progress == 1) {
			fragment.photoMountText.setText(progress
					+ " "
					+ fragment.getResources().getString(
							R.string.stretch_odd));
		} else {
			fragment.photoMountText.setText(progress
					+ " "
					+ fragment.getResources().getString(
							R.string.stretch));
		}
		
		// Saved as a decimal string because initSettingViews reads it back with Integer.parseInt.
		fragment.preferences.edit()
				.putString("preference_burst_mode", progress + "").commit();
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
}
