/*
 * Repeats a per-device command every 15 seconds while that device's warningStates entry stays
 * true. Each message carries the command byte in arg1 and the address in obj. Its what is the
 * device's request code, so DevicesFragment can cancel the chain with removeMessages.
 */
package com.fb.antiloss.ui;

import android.os.Handler;
import android.os.Message;

import com.fb.antiloss.util.Logger;

/**
 * 报警事件的延迟进行处理
 * 
 */
class WarningHandler extends Handler {
    final DevicesFragment fragment;

    WarningHandler(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }

    public void handleMessage(Message msg) {
        fragment.ensureBleService();
        if (fragment.bleService != null) {
            Logger.warn(" 15秒Handler --------------------> 1 :");
            fragment.bleService.sendCommand((byte)msg.arg1, (String)msg.obj);
        }
        
        if (DevicesFragment.warningStates.get(msg.obj).equals(true)) {
            Message m = obtainMessage(msg.what);
            m.arg1 = msg.arg1;
            m.obj = msg.obj;
            sendMessageDelayed(m, 15000);
        }
    }
}
