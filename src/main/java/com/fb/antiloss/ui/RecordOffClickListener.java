package com.fb.antiloss.ui;

import android.view.View;

/**
 * 点击非录音按钮
 */
	class RecordOffClickListener implements View.OnClickListener {
		final DoubleClickSettingActivity activity;

		RecordOffClickListener(final DoubleClickSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Switches to mode 1 only if not already there. Unlike the recording button, it sends
			// no broadcast.
			if (activity.settings.getDoubleClickMode() != 1) {
				activity.settings.setDoubleClickMode(1);
				activity.firstImage.setVisibility(View.GONE);
				activity.secondImage.setVisibility(View.VISIBLE);
			}
		}
	}
