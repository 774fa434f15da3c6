/*
 * Set on BleService.writeListener; GattCallback calls onWritten with the last command code after
 * each successful characteristic write.
 */
package com.fb.antiloss.ble;

public interface WriteListener {
	public void onWritten(int command);
}
