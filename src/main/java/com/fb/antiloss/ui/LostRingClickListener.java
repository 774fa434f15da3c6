/*
 * Opens the ring list with ring_type 0 to pick the lost-alarm sound for this device; the find page
 * opens the same list with ring_type 1.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 丢失警报声音资源监听器
 */
class LostRingClickListener implements View.OnClickListener {
	final AntilostActivity activity;

	LostRingClickListener(final AntilostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RingListViewActivity.class);
		intent.putExtra("ring_type", 0);
		intent.putExtra("device_address",
				activity.deviceAddress);
		activity.startActivity(intent);
	}

}
