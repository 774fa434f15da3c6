/*
 * Returns the device address to the caller with result code 1 and closes DeviceInfoActivity; the
 * name-saving listener uses code 2 instead.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 退出时把设备地址作为结果返回
 */
class ExitWithResultClickListener implements View.OnClickListener {
	final DeviceInfoActivity activity;

	ExitWithResultClickListener(final DeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("device_address", activity.deviceAddress);
		activity.setResult(1, intent);
		activity.finish();

	}

}
