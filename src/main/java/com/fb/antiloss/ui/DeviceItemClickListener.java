/*
 * Handles a tap on a device row by silencing that row's alarm. When the antiloss flag is set, it
 * records the row's state for the status text and, for some states, sends a command and relabels
 * the row's button. It then clears the flag and the warningStates entry and stops vibration and
 * sound. A set find flag is cleared separately and the list is redrawn.
 */
package com.fb.antiloss.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.util.VibratorManager;

/**
 * 点击一个条目的事件处理
 * 
 */
class DeviceItemClickListener
        implements
            android.widget.AdapterView.OnItemClickListener {
    final DevicesFragment fragment;

    DeviceItemClickListener(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }
    @Override
    public void onItemClick(AdapterView adapterview, View itemView,
            int position, long id) {
        if (fragment.devices.get(position).isAntilossActive()) {
            BleDevice device = fragment.devices
                    .get(position);
            
            fragment.clickedState = device.getConnectionState();
            
            Logger.debug("点击时的状态是: " + device.getConnectionState());
            
            int connectionState = device.getConnectionState();
            // States 0, 2 and 4 skip this block. For any other state the device is marked delayed
            // in the service, set to state 1 and sent command byte 0.
            if (connectionState != 0 && connectionState != 2 && connectionState != 4) {
                fragment.ensureBleService();
                String address = device.getAddress();
                fragment.bleService.delayedDevices.put(address, true);
                device.setConnectionState(1);
                Logger.warn("点击条目延时 -----------------> :0");
                fragment.bleService.sendCommand((byte)0, address);
                // Cancels the pending 15-second WarningHandler repeat, whose messages use the
                // request code as what.
                fragment.warningHandler.removeMessages(fragment
                        .requestCodeOf(device.getAddress()));
                Logger.info("点击条目当前的Address是: " + address);
                fragment.bleService.addDelayedDevice(address);
                // The tag is the Integer request code set by DeviceListAdapter, so the autoboxed
                // int from requestCodeOf matches it by equals.
                Button button = (Button)itemView
                        .findViewWithTag(fragment
                                .requestCodeOf(device.getAddress()));
                Logger.info("点击条目显示的状态是: " + device.getActionText());
                button.setText(device.getActionText());
            }
            
            fragment.devices.get(position)
            .setAntilossActive(false);
            // Setting false makes WarningHandler stop posting further repeats for this address.
            fragment.warningStates.put(fragment.devices
                    .get(position).getAddress(), false);
            VibratorManager.getInstance(fragment.getActivity())
                    .cancel();
            AlarmSoundPlayer.getInstance(fragment.getActivity())
                    .stop();
        }
        //findActive
        if (fragment.devices.get(position).isFindActive()) {
            fragment.devices.get(position).setFindActive(false);
            // Only this branch invalidates the adapter. A tap that clears just the antiloss flag
            // changes only the button text until the next redraw.
            fragment.adapter.notifyDataSetInvalidated();
        }
    }
}
