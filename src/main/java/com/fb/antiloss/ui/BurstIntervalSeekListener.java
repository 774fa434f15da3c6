/*
 * Keeps PhotoFragment's interval label and the "preference_burst_interval" preference in step with
 * the time seek bar. Each progress step is a tenth of a second. The label uses a singular or
 * plural unit, and the value is saved as a string.
 */
package com.fb.antiloss.ui;

import android.widget.SeekBar;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.util.Logger;

class BurstIntervalSeekListener implements SeekBar.OnSeekBarChangeListener{
	final PhotoFragment fragment;
	
	BurstIntervalSeekListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 10 gives 1.0 seconds, the only value that takes the singular unit string.
		// Progress 25, for example, shows "2.5" with the plural unit.
		if (progress / 10f == 1.0) {
			fragment.photoTimeText.setText(progress
					/ 10f
					+ " "
					+ fragment.getResources().getString(
							R.string.second_odd));
		} else {
			fragment.photoTimeText
					.setText(progress
							/ 10f
							+ " "
							+ fragment.getResources()
									.getString(
											R.string.second));
		}
		
		Logger.debug("progress / 10.0f:" + progress / 10f);
		
		// Saved as a float string such as "2.5". PhotoFragment.initSettingViews parses it and
		// multiplies by 10 to restore the bar position.
		fragment.preferences
				.edit()
				.putString("preference_burst_interval",
						progress / 10f + "")
				.commit();
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
}
