/*
 * Receives GATT events for connections opened by BleService.connect and turns them into
 * broadcasts. After a connection it discovers services, and once discovery succeeds it turns on
 * notifications of the serial characteristic. Each notification whose first byte is 1 is a key
 * press, split into single and double clicks by a 500 ms window. Any other value is a signal
 * reading fed to the device's DistanceCounter. It shares clickPending, distanceCounters,
 * delayedDevices and rssiThreshold with the service.
 */
package com.fb.antiloss.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.ByteUtil;
import com.fb.antiloss.util.FileLogger;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.ui.DevicesFragment;


class GattCallback extends BluetoothGattCallback {
	final BleService service;
	GattCallback(BleService service){
		this.service = service;
	}
	
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,int newState) {
		// The gatt no longer matches the one stored for its address (replaced by connect or
		// removed by closeDevice or closeAll), so the event belongs to a stale connection and only
		// the restart broadcast is sent.
		if(service.gattMap.get(gatt.getDevice().getAddress()) != gatt){
			service.broadcastAction("com.calm.ble.action_restart_ble");
			Logger.debug("ACTION_RESTART_BLE-------: ");
			return;
		}
			if (newState == BluetoothGatt.STATE_CONNECTED) { // 连接
				Logger.debug("onConnectionStateChange-----" + "STATE_CONNECTED");
				service.sendDeviceBroadcast("com.fb.ble.action.device_connected",gatt.getDevice().getAddress());
				gatt.discoverServices();
				// The counter is created only once per address and reused on later connections, so
				// it keeps its count.
				DistanceCounter distanceCounter = (DistanceCounter) service.distanceCounters.get(gatt.getDevice().getAddress());
                if(distanceCounter == null){
                    service.distanceCounters.put(gatt.getDevice().getAddress(), new DistanceCounter(service));
                }
			} else if (newState == BluetoothGatt.STATE_DISCONNECTED) { // 断开
				Logger.error("onConnectionStateChange-----" + "STATE_DISCONNECTED");
				service.sendDeviceBroadcast("com.fb.ble.action.device_disconnected",gatt.getDevice().getAddress());
				// The descriptor write happens only if services were discovered on this gatt;
				// otherwise enableNotify does nothing.
				service.enableNotify(gatt, false);
			}
	}
	
	
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Logger.debug("onServicesDiscovered-------" + "GATT_SUCCESS: ");
			service.sendDeviceBroadcast("com.fb.ble.action.device_gatt_services_discovered",gatt.getDevice().getAddress());
			service.enableNotify(gatt, true);
		// The characteristic is found by address through gattMap, so this relies on the gatt still
		// being the one stored for the address.
		gatt.readCharacteristic(service.findCharacteristic(gatt.getDevice().getAddress(), BleUuids.immediateAlertServiceUuid, BleUuids.alertLevelUuid));	
		}
	}
	
	
	
	/**
	 * 向设备写入数据的回调
	 */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Logger.error("向设备写入数据回调<--------------------:" + status);
		// Only successful writes reach the listener, with the last command the service sent.
		if(status == BluetoothGatt.GATT_SUCCESS && service.writeListener!=null){
			service.writeListener.onWritten(service.commandCode);
		}
		super.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}
	
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		Logger.debug("onCharacteristicChanged <-------: ");
		byte[] value = characteristic.getValue();
		int rssiOrKey = ByteUtil.bytesToInt(value);
		Logger.info("设备主动发rssi与key = : " + rssiOrKey+ "address:  "+gatt.getDevice().getAddress());
		// A first byte of 1 marks a key press; any other value is taken as a signal reading.
		if(value[0] == 1){// 按键
			// clickPending is set only by a press less than 500 ms ago, so this press completes a
			// double click.
			if (service.clickPending) {
				Logger.info("ACTION_DEV_DOUBLE_CLICK---------");
				// Cancels the pending SingleClickTask, so no single-click broadcast follows the
				// double click.
				service.clickHandler.removeCallbacksAndMessages(null);
				service.clickPending = false;
				int doubleClickMode = AppSettings.from(service).getDoubleClickMode();
				Log.i("SP", "ble-doubleclick----------");
				// Mode 0 sends the find broadcast for this device; any other mode sends the record
				// action, which RecordReceiver uses to start or stop a recording.
				if (doubleClickMode == 0) {
					service.sendDeviceBroadcast("com.fb.ble.action.find_waring",gatt.getDevice().getAddress());
				} else { // 开启录音
					service.broadcastAction("com.fb.ble.action.audio_record");
				}
			} else {
				service.clickPending = true;
				// If no second press arrives within 500 ms, SingleClickTask clears clickPending
				// and broadcasts the single click.
				service.clickHandler.postDelayed(new SingleClickTask(GattCallback.this,gatt), 500); // 延迟发送单击广播 
			}
		}else{
			DevicesFragment.updateSignal(rssiOrKey,service.rssiThreshold);
			
			 DistanceCounter distanceCounter = (DistanceCounter) service.distanceCounters.get(gatt.getDevice().getAddress());
	            if(distanceCounter != null){
	                distanceCounter.setRssi(rssiOrKey);
	                if (distanceCounter.checkDistanceAlarm()) {
	                    // While the address is in delayedDevices the alarm is dropped; the counter
	                    // has already reset, so those four readings do not count toward a later
	                    // alarm.
	                    if (service.delayedDevices.containsKey(gatt.getDevice().getAddress())) return;
	                    Logger.error(distanceCounter.outOfRangeCount+"次超距---报警");
	                		FileLogger.writeLog("service-----distence");
	                    service.sendDeviceBroadcast("com.fb.ble.action.antiloss_waring", gatt.getDevice().getAddress());
	                }
	            }else{
	                // The first reading from an address with no counter only creates the counter
	                // and is not counted.
	                service.distanceCounters.put(gatt.getDevice().getAddress(), new DistanceCounter(service));
	            }
			}
	}
	
	@Override 
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
	}
}
