/*
 * Click handler on DoubleClickSettingActivity that stores double-click mode 0 in the shared
 * settings, marks firstImage as chosen and, only on an actual change, broadcasts the audio record
 * change action.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * The find-phone option: a double click then rings the phone.
 */
class FindModeClickListener implements View.OnClickListener {
	final DoubleClickSettingActivity activity;

	FindModeClickListener(final DoubleClickSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Mode 0 finds the phone. Clicking while already in mode 0 changes nothing and sends no
		// broadcast.
		if (activity.settings.getDoubleClickMode() != 0) {
			activity.settings.setDoubleClickMode(0);
			// This listener and RecordModeClickListener each show one image and hide the other, so
			// the pair works as a single check mark.
			activity.firstImage.setVisibility(View.VISIBLE);
			activity.secondImage.setVisibility(View.GONE);
			// Only the switch to mode 0 is broadcast, which stops a running recording;
			// RecordModeClickListener sends none.
			activity.sendBroadcast(new Intent(
					"com.fb.ble.action.audio_record_change"));
		}
	}
}
