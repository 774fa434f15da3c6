/*
 * Callback for the repeating 2-second scans started by setTimingScan. Like ScanCallback it stores
 * new "Trackone" devices and broadcasts them, but it uses the device_timing_found action so that
 * receivers can tell these background results from manual scans. Every result is logged, including
 * devices that do not match.
 */
package com.fb.antiloss.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.zalralix.ble.fb.Trackone.MyApplication;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.util.Logger;

class TimingScanCallback implements BluetoothAdapter.LeScanCallback {
	
	final BleService service;
	TimingScanCallback(BleService service){
		this.service = service;
	}

	private void handleTimingResult(String address, String name) {
		// The null check is made here because onLeScan passes device.getName() unfiltered; an
		// empty name simply fails the comparison.
		if (name != null && (name.equalsIgnoreCase("Trackone") || name.equalsIgnoreCase("Trackone"))) {
			if(!AntilossDao.hasBleDevice(address)){
				AntilossDao.insertBleDevice(address , MyApplication.mechineName);
			}
			Intent findIntent = new Intent("com.fb.ble.action.device_timing_found");
			findIntent.putExtra("device_name", AntilossDao.getDeviceName(address));
			findIntent.putExtra("device_address",address);
			service.sendBroadcast(findIntent);
		}
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord){
		Logger.debug("scanTimeingDevice----callBack----");
		handleTimingResult(device.getAddress(),device.getName());
	}
}
