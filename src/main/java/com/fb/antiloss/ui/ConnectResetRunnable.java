/*
 * Resets one device row from the UI: run sets the BleDevice's connection state to 0 and writes the
 * text for that state into the given status view.
 */
package com.fb.antiloss.ui;

import android.widget.TextView;

import com.fb.antiloss.model.BleDevice;

/**
 * Runs one second after a failed connect from state 0. It puts the device back to 0 and refreshes
 * its status text.
 */
class ConnectResetRunnable implements Runnable {
	final DeviceButtonClickListener parent;
	
	private final BleDevice item;
	private final TextView statusView;

	ConnectResetRunnable(
			DeviceButtonClickListener parent,BleDevice item,
			TextView statusView) {
		this.parent = parent;
		this.item = item;
		this.statusView = statusView;
	}

	/**
	 * Touches a TextView, so it must run on the UI thread. The state is set first, so the text
	 * read next matches it.
	 */
	public void run() {
		item.setConnectionState(0);
		// 设置控件显示字符
		statusView.setText(item.getConnectionText());
	}
}
