/*
 * Handles location fixes for MainActivity and turns the first one that carries a street address
 * into a stored record. A fix counts only when it is a network fix with a non-empty address. When
 * one arrives, the location client is stopped. If a current device name is set, the position is
 * saved as a location record or as a lost record, depending on the activity's fromLostAlert flag.
 */
package com.fb.antiloss.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;

class AddressLocationListener implements BDLocationListener{

	final MainActivity activity;
	
	AddressLocationListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		//定位当前位置
		if (location != null) {
			
			double lat = location.getLatitude();	
			double lng = location.getLongitude();
			String addr = "";
			
			// Only network fixes carry an address here; any other fix type leaves addr empty and
			// is ignored, so the client keeps running until a network fix arrives.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				addr = location.getAddrStr();
			}
			
			if(addr==null||addr.equals("")){
				return;
			}
			// The client is stopped before anything is stored, so one start of the client yields
			// at most one saved record.
			activity.baiduLocationClient.stop();
			if (!TextUtils.isEmpty(activity.currentDeviceName)) {
				// A normal locate shows a success toast; the lost-alert flow stores a lost record
				// silently.
				if(!activity.fromLostAlert){
					AntilossDao.insertLocation(lat, lng, addr, 
							activity.currentDeviceName,activity.currentDeviceAddress);
					Toast.makeText(activity, activity.getResources().getString(R.string.locate_succeed), Toast.LENGTH_SHORT).show();
				}else{
					AntilossDao.insertLostRecord(lat, lng, addr, 
							activity.currentDeviceName,activity.currentDeviceAddress);
				}
			}
		}
	}
}
