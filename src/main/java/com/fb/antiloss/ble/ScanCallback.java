/*
 * Callback for the 4-second manual scan started by scanDevices. For each result named "Trackone"
 * in any letter case, it stores the address in the database if it is new and broadcasts
 * device_found with the stored name and the address. Results can arrive more than once for the
 * same device during one scan, and each one is broadcast.
 */
package com.fb.antiloss.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.zalralix.ble.fb.Trackone.MyApplication;
import com.fb.antiloss.database.AntilossDao;

   class ScanCallback implements BluetoothAdapter.LeScanCallback {
		final BleService service;
		ScanCallback(BleService service){
			this.service = service;
		}
		
		private void handleScanResult(String address, String name) {	
			if (name.equalsIgnoreCase("Trackone") || name.equalsIgnoreCase("Trackone")) {
				// A new device is stored with MyApplication.mechineName, and the name sent in the
				// broadcast is read back from the database, not taken from the advertisement.
				if(!AntilossDao.hasBleDevice(address)){
					AntilossDao.insertBleDevice(address , MyApplication.mechineName);
				}
				Intent findIntent = new Intent("com.fb.ble.action.device_found");
				findIntent.putExtra("device_name", AntilossDao.getDeviceName(address));
				findIntent.putExtra("device_address",address);
				service.sendBroadcast(findIntent);
			}
		}

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			String address = device.getAddress();
			// Null or empty names are filtered here, so handleScanResult can call equalsIgnoreCase
			// without a null check.
			if ( (device.getName() != null)  && !device.getName().equals("") ) {
				handleScanResult(address,device.getName());
			}
		}
	}
