/*
 * Runnable that only asks MainActivity's Bluetooth adapter, reached through the receiver, to turn
 * on.
 */
package com.fb.antiloss.ui;

class BleEnableRunnable implements Runnable{
	
	final MainActivity.BleReceiver receiver;
	
	BleEnableRunnable(MainActivity.BleReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		receiver.activity.bluetoothAdapter.enable();
	}
}
