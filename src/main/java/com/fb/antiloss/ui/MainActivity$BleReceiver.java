package com.fb.antiloss.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.util.FileLogger;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$BleReceiver extends BroadcastReceiver {

    public MainActivity$BleReceiver(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.deviceFragment == null) {
            activity.deviceFragment = new DevicesFragment();
        }

        String action = intent.getAction();
        if (action.equals("com.fb.ble.action.device_found")) {
            Bundle bundle = intent.getExtras();
            String name = bundle.getString("device_name", null);
            String deviceAddress = bundle.getString(
                    "device_address", null);
            BleDevice bleDevice = AntilossDao.getBleDevice(deviceAddress);

            if (bleDevice != null) {
                bleDevice.setName(name);
                activity.deviceFragment.addDevice(bleDevice);
            }
        } else if (action.equals("com.fb.ble.action.device_timing_found")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.timingAddresses.add(deviceAddress);

        } else if (action.equals("com.fb.ble.action.action_lost_remove")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            int i = 0;
            List arrayList1 = new ArrayList();
            for (i = 0; i < activity.lostAddresses.size(); i++) {
                arrayList1.add(activity.lostAddresses.get(i));
            }
            activity.lostAddresses.clear();

            for (i = 0; i < arrayList1.size(); i++) {
                if (!deviceAddress.equals(arrayList1.get(i))) {
                    activity.lostAddresses.add(arrayList1.get(i));
                }
            }
            List<String> arrayList2 = new ArrayList<String>();
            for (i = 0; i < activity.alertAddresses.size(); i++) {
                arrayList2.add(activity.alertAddresses.get(i));
            }

            activity.alertAddresses.clear();
            for (i = 0; i < arrayList2.size(); i++) {
                if (!deviceAddress.equals(arrayList2.get(i))) {
                    activity.alertAddresses.add(arrayList2.get(i));
                }
            }

        } else if (action.equals("com.calm.ble.action_restart_ble")) {
            Logger.info("reStart Bluetooth");
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.restatrbluetooth),
                    Toast.LENGTH_SHORT).show();

            activity.deviceFragment.showRestartBluetoothDialog();

            activity.bleService.closeAll();
            activity.bluetoothAdapter.disable();
            activity.restartHandler.postDelayed(new BleEnableTask(this), 2000);

        } else if (action.equals("com.calm.ble.action_restart_ble1")) {
            activity.bleService.closeAll();
            activity.bluetoothAdapter.disable();
            activity.restartHandler.postDelayed(new BleEnableRunnable(this), 3000);
        } else if (action.equals("com.fb.ble.action.device_scanning")) {
            Logger.info("start Ble scan");
            activity.deviceFragment.showSearchingDialog();
        } else if (action.equals("com.fb.ble.action.device_stop_scan")) {
            Logger.info("stop Ble scan");
            activity.deviceFragment.dismissSearchingDialog();
        } else if (action.equals("com.fb.ble.action.device_connected")) {

        } else if (action.equals("com.calm.ble.action_dev_add_lost")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            boolean isFound = false;
            for (int i = 0; i < activity.lostAddresses.size(); i++) {
                if (deviceAddress.equals(activity.lostAddresses.get(i))) {
                    isFound = true;
                }
            }

            if (isFound == false) {
                activity.lostAddresses.add(deviceAddress);
            }

        } else if (action.equals("com.fb.ble.action.device_disconnected")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.currentDeviceAddress = deviceAddress;

            activity.deviceFragment.updateDeviceState(activity.currentDeviceAddress,
                    0);

        } else if (action.equals("com.fb.ble.action.device_gatt_services_discovered")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.deviceFragment.updateDeviceState(deviceAddress,
                    1);

            boolean isHas = AntilossDao.hasDeviceCount(deviceAddress);
            if (isHas == false) {
                Logger.error("此设备没有上传---------");
                // 再次判断网络是否可用
                boolean netIsOk = NetworkUtils
                        .isNetworkAvailable(activity);
                if (netIsOk) {
                    Logger.error("手机网络正常---------");
                    String deviceId = (NetworkUtils
                            .getDeviceId(activity));
                    activity.uploadDeviceCount(deviceId, deviceAddress);
                }
            }

            List arrayList1 = new ArrayList();
            for (int i = 0; i < activity.lostAddresses.size(); i++) {
                arrayList1.add(activity.lostAddresses.get(i));
            }
            activity.lostAddresses.clear();

            for (int i = 0; i < arrayList1.size(); i++) {
                if (!deviceAddress.equals(arrayList1.get(i))) {
                    activity.lostAddresses.add(arrayList1.get(i));
                }
            }

            List<String> arrayList2 = new ArrayList<String>();
            for (int i = 0; i < activity.alertAddresses.size(); i++) {
                arrayList2.add(activity.alertAddresses.get(i));
            }

            activity.alertAddresses.clear();
            for (int i = 0; i < arrayList2.size(); i++) {
                if (!deviceAddress.equals(arrayList2.get(i))) {
                    activity.alertAddresses.add(arrayList2.get(i));
                }
            }

        } else if (action.equals("com.fb.ble.action.find_waring")) {
            Logger.info("Mainactivity ---ACTION_DEV_FIND  -<-- -----------");
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);

            activity.deviceFragment.raiseAlarm(deviceAddress);
        } else if (action.equals("com.fb.ble.action.waring_stop")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.deviceFragment.stopDeviceAlarm(deviceAddress);
        } else if (action.equals("com.fb.ble.action.device_single_click")) {
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            Logger.info("Mainactivity ---ACTION_DEV_SINGLE_CLICK  -<-----------");
            Boolean isWarning = (Boolean) DevicesFragment.warningStates
                    .get(deviceAddress);

            Boolean isRightNow = activity.deviceFragment
                    .isDeviceWarning(deviceAddress);
            Logger.info("Mainactivity ---isWaring -------:" + isWarning);

            if (isWarning != null && (isWarning || isRightNow)) {
                // 在设备列表中停止设备报警后就不在执行该报警
                activity.sendDeviceBroadcast(
                        "com.fb.ble.action.waring_stop",
                        deviceAddress);

            } else {
                if (MainActivity.currentTab == 1
                        && activity.photoTab.isChecked()) {
                    if (activity.photoFragment.isResumed()) {
                        try {
                            Logger.info("clickedTakePhoto------------");
                            activity.photoFragment.clickedTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.debug("定位:----------------------");
                    activity.currentDeviceName = AntilossDao
                            .getDeviceName(deviceAddress);
                    activity.currentDeviceAddress = deviceAddress;
                    activity.fromLostAlert = false;
                    if (activity.config.getUsage() == 1) {
                        Logger.debug("百度定位--");
                        activity.baiduLocationClient.start();
                    } else {
                        Logger.debug("google定位--");
                        activity.locateByGoogle();
                    }
                }

            }
        } else if (action.equals("com.fb.ble.action.device_lost")) {
            Bundle bundle = intent.getExtras();
            activity.currentDeviceName = bundle.getString(
                    "device_name", null);

            activity.fromLostAlert = true;
            if (activity.config.getUsage() == 1) {
                activity.baiduLocationClient.start();
            } else {
                activity.locateByGoogle();
            }
        } else if (action.equals("com.fb.ble.action.antiloss_waring")) {
            FileLogger.writeLog("Mainactivity--recever");
            Bundle bundle = intent.getExtras();
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.deviceFragment.updateDeviceState(deviceAddress,
                    3);
        } else if (action.equals("com.fb.ble.action.antiloss_waring_stop")) {
            Bundle bundle = intent.getExtras();
            Logger.error("回到了有效距离------------------>");
            String deviceAddress = bundle.getString(
                    "device_address", null);
            activity.deviceFragment.stopDeviceAlarm(deviceAddress);
        }
    }

}
