/*
 * Starts a device scan through the fragment's BLE service when the left button is clicked, and
 * does nothing if the service cannot be obtained.
 */
package com.fb.antiloss.ui;

import android.view.View;

/**
 * 搜索点击事件监听事件
 * 
 */
class LeftButtonListener implements View.OnClickListener {
    final DevicesFragment fragment;

    LeftButtonListener(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }

    public void onClick(View view) {
        fragment.ensureBleService();
        if (fragment.bleService != null) {
            fragment.bleService.scanDevices(true);
        }
    }
}
