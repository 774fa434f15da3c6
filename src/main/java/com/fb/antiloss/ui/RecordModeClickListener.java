/*
 * Click handler on DoubleClickSettingActivity that stores double-click mode 1 in the shared
 * settings and moves the visible check mark from firstImage to secondImage.
 */
package com.fb.antiloss.ui;

import android.view.View;

/**
 * The recording option: a double click then starts or stops a recording.
 */
	class RecordModeClickListener implements View.OnClickListener {
		final DoubleClickSettingActivity activity;

		RecordModeClickListener(final DoubleClickSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Switches to mode 1 only if not already there. Unlike the find-phone option, it sends
			// no broadcast.
			if (activity.settings.getDoubleClickMode() != 1) {
				activity.settings.setDoubleClickMode(1);
				activity.firstImage.setVisibility(View.GONE);
				activity.secondImage.setVisibility(View.VISIBLE);
			}
		}
	}
