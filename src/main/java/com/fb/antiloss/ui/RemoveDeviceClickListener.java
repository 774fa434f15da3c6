/*
 * Removes one device row when its swiped-out right area is tapped. It broadcasts
 * action_lost_remove for the device captured at bind time and closes the swipe. If the row at the
 * captured position is in state 1, it sends command byte 3 and closes the device in the service.
 * It then silences an active antiloss alarm, drops the entry and redraws the list.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.util.ByteUtil;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.util.VibratorManager;

class RemoveDeviceClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    
    private final BleDevice device;
    private final int position;

    RemoveDeviceClickListener(DeviceListAdapter adapter, BleDevice device,
            int position) {
        this.adapter = adapter;
        this.device = device;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.fragment.broadcastDeviceAction(
                "com.fb.ble.action.action_lost_remove",
                device.getAddress(),
                device.getName());
        adapter.fragment.deviceList.closeItem(
                (View)view.getParent(),
                adapter.fragment.deviceList.getRightViewWidth());
        adapter.fragment.ensureBleService();
        if (adapter.fragment.bleService != null &&
                adapter.fragment.devices.get(position).getConnectionState() == 1) {
            Logger.warn("主动断开--------------->  :3");
            adapter.fragment.bleService.sendCommand(ByteUtil.intToByte(3),
                adapter.fragment.devices.get(position).getAddress());
            // The 500 ms sleep runs on the calling thread, between the command and closeDevice.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            adapter.fragment.bleService.closeDevice(adapter.fragment.devices.get(position).getAddress());
        }
        if (adapter.fragment.devices.get(position).isAntilossActive()) {
            VibratorManager.getInstance(adapter.fragment.getActivity()).cancel();
            AlarmSoundPlayer.getInstance(adapter.fragment.getActivity()).stop();
        }
        // Removal uses the position captured in getView; notifyDataSetChanged rebuilds the rows,
        // so the remaining listeners get fresh positions.
        adapter.fragment.devices.remove(position);
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
