/*
 * Posted by scanDevices 4000 ms after a manual scan starts; it stops that scan and sends the same
 * stop broadcast as scanDevices(false).
 */
package com.fb.antiloss.ble;

class StopScanTask implements Runnable {
	final BleService service;
	StopScanTask(BleService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		service.bluetoothAdapter.stopLeScan(service.scanCallback);
        service.broadcastAction("com.fb.ble.action.device_stop_scan");
	}
}
