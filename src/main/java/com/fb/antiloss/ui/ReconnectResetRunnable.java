/*
 * Resets one device row: run sets the BleDevice's connection state to 0 and writes the text for
 * that state into the status view, matching ConnectResetRunnable line for line.
 */
package com.fb.antiloss.ui;

import android.widget.TextView;

import com.fb.antiloss.model.BleDevice;

/**
 * Same reset for a failed reconnect from state 2. The device returns to 0, not to 2.
 */
class ReconnectResetRunnable implements Runnable {
	final DeviceButtonClickListener parent;
	
	private final BleDevice item;
	private final TextView statusView;

	ReconnectResetRunnable(
			DeviceButtonClickListener parent,BleDevice item,
			TextView statusView) {
		this.parent = parent;
		this.item = item;
		this.statusView = statusView;
	}

	public void run() {
		// Setting the state before reading the text keeps the label in step with it.
		item.setConnectionState(0);
		statusView.setText(item.getConnectionText());
	}
}
