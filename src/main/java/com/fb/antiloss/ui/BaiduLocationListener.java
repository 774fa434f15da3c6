/*
 * Receives fixes from the location client and writes each fix's coordinates, plus the address from
 * network fixes, into MapFragment's fields. Once an address is known, it signals the fragment's
 * location handler, which draws the position.
 */
package com.fb.antiloss.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 地图定位
 * 
 */
public class BaiduLocationListener implements BDLocationListener {
	final MapFragment fragment;

	public BaiduLocationListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		StringBuffer sb = new StringBuffer(256);
		sb.append("latitude : ");
		sb.append(location.getLatitude());
		sb.append(",lontitude : ");
		sb.append(location.getLongitude());
		fragment.latitude = location.getLatitude();
		fragment.longitude = location.getLongitude();
		// Only network fixes replace the address; other fix types keep the last one, so after one
		// network fix every later fix also sends the message.
		if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			fragment.address = location.getAddrStr();
		}
		System.out.println("定位信息：" + sb.toString() + fragment.address);

		if (fragment.address != null) {
			fragment.locationHandler.sendEmptyMessage(fragment.locateWhat);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
