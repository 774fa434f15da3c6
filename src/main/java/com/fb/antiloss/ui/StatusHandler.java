package com.fb.antiloss.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the values passed to updateSignal in the status text view.
 */
class StatusHandler extends Handler {
    /**
     * Needs rssiText set by initViews. The text reads "<rssi>----<txPower>  state=:
     * <clickedState>".
     */
    public void handleMessage(Message msg) {
         DevicesFragment.rssiText.setText(new StringBuilder(String.valueOf(DevicesFragment.rssi)).append(
                 "----").append(
                 DevicesFragment.txPower).append("  state=: ").append(DevicesFragment.clickedState).toString());
    }
}
