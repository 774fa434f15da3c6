/*
 * Opens the ring list with ring_type 1 to pick the find-phone sound for this device; the
 * lost-alarm page uses ring_type 0.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 查找手机页面铃声列表监听器
 * 
 */
class RingListClickListener implements View.OnClickListener {
	final FindActivity activity;

	RingListClickListener(final FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RingListViewActivity.class);
		intent.putExtra("ring_type", 1);
		intent.putExtra("device_address",
				activity.deviceAddress);
		activity.startActivity(intent);
	}

}
