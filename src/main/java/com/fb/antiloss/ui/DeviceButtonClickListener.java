/*
 * Drives the action button on one device row as a small state machine over the connection state: 0
 * connects, 1 starts finding, 3 stops finding, 4 disconnects and 2 retries the connection. Each
 * branch first asks the fragment to ensure its BLE service, and does nothing while that service is
 * still null. Starting a find also schedules a delayed message on the fragment's warning handler,
 * keyed by the device's request code; stopping the find cancels that message.
 */
package com.fb.antiloss.ui;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.util.Logger;

/**
 * 列表item上按钮点击监听器
 * 
 */
class DeviceButtonClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	
	private final BleDevice item;

	private final TextView statusView;
	private final int position;
	private final Button actionButton;

	DeviceButtonClickListener(DeviceListAdapter owner,BleDevice item, TextView statusView, int position, Button actionButton) {
		this.owner=owner;
		this.item = item;
		this.statusView = statusView;
		this.position = position;
		this.actionButton = actionButton;
	}

	public void onClick(View view) {
		// This branch reads the state from item, while the later branches read it from the
		// fragment's device list at the stored position.
		if (item.getConnectionState() == 0) { // 未连接下点击连接
			owner.fragment.ensureBleService();
			if (owner.fragment.bleService != null) {
				boolean isConnect = owner.fragment.bleService.connect(item
						.getAddress());// 连接蓝牙设备
				item.setConnectionState(2);// 连接或断开中
				statusView.setText(item.getConnectionText());// 设置显示
				
				// When connect returns false, a ConnectResetRunnable is posted to run one second
				// later with the same item and status view.
				if(!isConnect) {
					owner.fragment.uiHandler.postDelayed(new ConnectResetRunnable(
							DeviceButtonClickListener.this, item, statusView), 1000);
				}
			}
		} else if(owner.fragment.devices.get(this.position).getConnectionState() == 1) {//已经连接的状态点击查找按钮
			owner.fragment.ensureBleService();

			if (owner.fragment.bleService != null) {
				// Flag 2 is sent when the device's find light is marked on in the database,
				// otherwise 1; the same flag travels in arg1 of the delayed message.
				int flag = 0;
				
				if(AntilossDao.isFindLightOn(item.getAddress())) {
					flag = 2;
				} else {
					flag = 1;
				}
				
				DevicesFragment.warningStates.put(item.getAddress(), true);
				Logger.warn("条目按钮发送指令-----------------------> 1 :");
				owner.fragment.bleService.sendCommand((byte)flag, item.getAddress());
				item.setConnectionState(3);
				actionButton.setText(item.getActionText());
				
				Message msg = owner.fragment.warningHandler.obtainMessage(owner.fragment.requestCodeOf(item.getAddress()));
				msg.arg1 = flag;
				msg.obj = item.getAddress();
				// 15000 ms later the warning handler receives this message, unless the stop branch
				// removes it first.
				owner.fragment.warningHandler.sendMessageDelayed(msg, 15000);
			}
		} else if(owner.fragment.devices.get(this.position).getConnectionState() == 3) {//查找状态点击停止查找
			 owner.fragment.ensureBleService(); 
		            if(owner.fragment.bleService != null) {
		            	 DevicesFragment.warningStates.put(item.getAddress(), false);
		            	 Logger.warn("条目按钮发送指令---------------------------> 2 :");
		            	 // Command 0 is sent to stop a find, against 1 or 2 to start one.
		            	 owner.fragment.bleService.sendCommand((byte)0,item.getAddress());
		            	 item.setConnectionState(1);
		            	 actionButton.setText(item.getActionText());
		            	 // Cancels the pending 15-second message from the find branch, matched by
		            	 // the same what value.
		            	 owner.fragment.warningHandler.removeMessages(owner.fragment.requestCodeOf(item.getAddress()));
		             } 
		}else if(owner.fragment.devices.get(this.position).getConnectionState() == 4) {//告警状态点击断开连接
			owner.fragment.ensureBleService(); 
            if(owner.fragment.bleService != null) {
            	owner.fragment.bleService.disconnect(item.getAddress()); 
            	item.setConnectionState(0);
            	actionButton.setText(item.getActionText());
             } 
		} else if(owner.fragment.devices.get(this.position).getConnectionState() == 2) {//连接中状态点击重新连接
			owner.fragment.ensureBleService();
			if (owner.fragment.bleService != null) {
				boolean isConnect = owner.fragment.bleService.connect(item
						.getAddress());// 连接蓝牙设备
				item.setConnectionState(2);// 连接或断开中
				statusView.setText(item.getConnectionText());// 设置显示
				
				if(!isConnect) {
					owner.fragment.uiHandler.postDelayed(new ReconnectResetRunnable(
							DeviceButtonClickListener.this, item, statusView), 1000);
				}
			}
		}
	}
}
