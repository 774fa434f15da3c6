/*
 * Posted on clickHandler by GattCallback on a first key press and run 500 ms later unless a second
 * press cancels it; it ends the click window and broadcasts a single click with the device's
 * address and name.
 */
package com.fb.antiloss.ble;

import android.bluetooth.BluetoothGatt;

import com.fb.antiloss.util.Logger;

class SingleClickTask implements Runnable {
	final GattCallback owner;
	private final BluetoothGatt gatt ;
	SingleClickTask(GattCallback owner,BluetoothGatt gatt) {
		this.owner = owner;
		this.gatt = gatt ;
	}
	
	@Override
	public void run() {
		// Clearing the flag lets the next press start a new click window instead of counting as a
		// double click.
		owner.service.clickPending = false;
		owner.service.sendDeviceNameBroadcast("com.fb.ble.action.device_single_click",gatt.getDevice().getAddress(), gatt.getDevice().getName());
		Logger.info("ACTION_DEV_SINGLE_CLICK-------------------");
	}
}
