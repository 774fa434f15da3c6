/*
 * Turns Bluetooth on and then brings the device list and the BLE service back up. It blocks
 * whatever thread runs it for two seconds.
 */
package com.fb.antiloss.ui;

class BleEnableTask implements Runnable{

	final MainActivity.BleReceiver receiver;
	
	BleEnableTask(MainActivity.BleReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		receiver.activity.bluetoothAdapter.enable();
		try {
			// The adapter turns on asynchronously, so the two-second pause gives it time to come
			// up before devices are refreshed and the service restarts.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		receiver.activity.deviceFragment.refreshDevices();
		receiver.activity.bleService.restart();
		// The restart dialog is dismissed only after the refresh and the restart have returned.
		receiver.activity.deviceFragment.dismissRestartDialog();
	}
}
