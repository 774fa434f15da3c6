/*
 * Opens AntilostActivity for the device shown in DeviceInfoActivity, passing its address under the
 * "device_address" extra that the sibling listeners also use.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 进入丢失警报页面
 */
class AntilostClickListener implements View.OnClickListener {
	final DeviceInfoActivity activity;

	AntilostClickListener(final DeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AntilostActivity.class);
		intent.putExtra("device_address", activity.deviceAddress);
		activity.startActivity(intent);
	}

}
