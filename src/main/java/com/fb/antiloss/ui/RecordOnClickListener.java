package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 点击录音按钮
 */
class RecordOnClickListener implements View.OnClickListener {
	final DoubleClickSettingActivity activity;

	RecordOnClickListener(final DoubleClickSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Mode 0 is recording. Clicking while already in mode 0 changes nothing and sends no
		// broadcast.
		if (activity.settings.getDoubleClickMode() != 0) {
			activity.settings.setDoubleClickMode(0);
			activity.firstImage.setVisibility(View.VISIBLE);
			activity.secondImage.setVisibility(View.GONE);
			// Only the switch to mode 0 is broadcast; RecordOffClickListener sends none.
			activity.sendBroadcast(new Intent(
					"com.fb.ble.action.audio_record_change"));
		}
	}
}
