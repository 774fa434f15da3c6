/*
 * Runs every twenty seconds on scanHandler and starts a BLE scan only while at least one device is
 * listed as lost.
 */
package com.fb.antiloss.ui;

import com.fb.antiloss.util.Logger;

/**
 * 定时扫描
 *
 */
class ScanTimerTask implements Runnable{

	final MainActivity activity;
	
	ScanTimerTask(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Logger.error("Mainactivity ---发送定时扫描-------------->>");
		// With no lost devices, nothing is scanned, but the task is still rescheduled.
		if(activity.lostAddresses.size()>0){
			Logger.error("有设备丢失---------Mainactivity ---发送定时扫描-------------->>");
			activity.bleService.scanDevices(true);
		}
		// Reposted after every run, so scanning checks continue until the handler's callbacks are
		// removed.
		activity.scanHandler.postDelayed(this, 20000);
	}
	
}
