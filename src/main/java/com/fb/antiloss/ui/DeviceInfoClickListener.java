/*
 * Opens DeviceInfoActivity from a row's text area with the device's address, name and icon path,
 * using request code 1; that activity's exit and save listeners answer with result codes 1 and 2.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

import com.fb.antiloss.model.BleDevice;

/**
 * 列表item上文字区域的点击监听器
 * 
 */
class DeviceInfoClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final BleDevice item;

	DeviceInfoClickListener(DeviceListAdapter adapter,BleDevice item) {
		this.adapter=adapter;
		this.item = item;
	}

	public void onClick(View view) {
		
		// 点击item的文本区域则跳转至数据界面
		Intent intent = new Intent(adapter.fragment.getActivity(),
				DeviceInfoActivity.class);
		intent.putExtra("device_address", item.getAddress());
		intent.putExtra("device_name", item.getName());
		intent.putExtra("iconPath", item.getIconPath());
		adapter.fragment.startActivityForResult(intent, 1);
	}
}
