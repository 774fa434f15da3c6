/*
 * Stops the BLE scan when the searching dialog is cancelled; the service is fetched through
 * ensureBleService, and the call is skipped if it is still null.
 */
package com.fb.antiloss.ui;

import android.content.DialogInterface;

/**
 * 搜索取消事件监听
 * 
 */
class SearchCancelListener implements DialogInterface.OnCancelListener {
    final DevicesFragment fragment;

    SearchCancelListener(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        fragment.ensureBleService();
        if (fragment.bleService != null) {
            fragment.bleService.scanDevices(false);
        }
    }
}
