/*
 * Opens FindActivity for the device shown in DeviceInfoActivity, passing its address as the
 * "device_address" extra.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 查找手机页面跳转监听器
 * 
 */
class FindClickListener implements View.OnClickListener {
	final DeviceInfoActivity activity;

	FindClickListener(final DeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FindActivity.class);
		intent.putExtra("device_address", activity.deviceAddress);
		activity.startActivity(intent);
	}

}
