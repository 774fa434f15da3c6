/*
 * Bound Android service that keeps one BluetoothGatt per tracked device address, runs LE scans and
 * writes alert-level commands to the devices. Clients bind through LocalBinder and call connect,
 * scanDevices, setActive or sendCommand; GattCallback, the scan callbacks and the posted tasks
 * reach back into its package fields (gattMap, distanceCounters, delayedDevices, clickPending,
 * rssiThreshold) and report to the UI by broadcasts. onCreate must run before any connect because
 * it creates gattMap and delayedDevices, and initAdapter must succeed before scanning because the
 * scan methods use bluetoothAdapter without a null check. closeAll saves the open addresses in
 * pendingList, and restart puts them back as null entries and reconnects them.
 */
package com.fb.antiloss.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

@SuppressLint("NewApi")
public class BleService extends Service {
	/**
	 * onBind returns this one instance for every bind, so all clients reach the same service
	 * object.
	 */
	private final LocalBinder binder = new LocalBinder(BleService.this);
	// 判断是否在延时数组中  
	public Map delayedDevices;
	/**
	 * Keyed by device address; a value can be null after restart, and connect, closeAll and
	 * closeDevice all skip closing in that case. GattCallback compares its gatt with the value
	 * stored here to tell current connections from replaced ones.
	 */
	Map gattMap;
	BluetoothAdapter bluetoothAdapter;
	private BluetoothManager bluetoothManager;
	
	private final String calmTag = "CALM";
	/**
	 * Called by GattCallback after each successful characteristic write, with commandCode as its
	 * argument.
	 */
	WriteListener writeListener;
	/**
	 * Holds only the last command passed to sendCommand for any device, so onWritten receives that
	 * value whichever write finished.
	 */
	int commandCode; // 发送的指令
	/**
	 * Runs the delayed stop tasks of both kinds of scan.
	 */
	private Handler handler = new Handler();
	/**
	 * True from a first key press until SingleClickTask runs 500 ms later; a second press in that
	 * window is treated as a double click.
	 */
	boolean clickPending = false;
	/**
	 * DistanceCounter treats a reading greater than this value as out of range; it is loaded in
	 * onCreate and reloaded by RecordReceiver on the threshold-change broadcast.
	 */
	public int rssiThreshold;
	/**
	 * Runs when the object is built, while rssiThreshold is still 0, giving (int)(-56.82) = -56.
	 * It is recomputed only when the threshold-change broadcast arrives.
	 */
	public int distance = (int) (-4 * rssiThreshold - 48.82 - 8);
	/**
	 * RecordReceiver sets recorder and recordFile together when recording starts and clears both
	 * when it stops or fails.
	 */
	MediaRecorder recorder;
	File recordFile;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new RecordReceiver(BleService.this);
	/**
	 * Kept apart from handler because a double click calls removeCallbacksAndMessages(null) on it,
	 * which must cancel only the pending single-click task and not the scan stop tasks.
	 */
	Handler clickHandler = new Handler();// android.os.Handler
	BluetoothAdapter.LeScanCallback timingScanCallback = new TimingScanCallback(BleService.this); // 定时扫描用
	BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(BleService.this); // 主动扫描用
	/**
	 * One DistanceCounter per address, created on the first connection or the first signal report,
	 * so its count carries over across reconnects.
	 */
	Map distanceCounters = new HashMap<>();
	/**
	 * Addresses saved by closeAll for restart to reconnect.
	 */
	private List pendingList = new ArrayList();
	/**
	 * Read by StopTimingScanTask to decide whether to start the next timing scan.
	 */
	boolean active;
	/**
	 * One daemon thread runs every DelayRemoveTask; it is cancelled in onDestroy.
	 */
	private final Timer delayTimer = new Timer(true);
	/**
	 * All setup happens in onCreate, where the service has a Context for getSystemService and
	 * registerReceiver.
	 */
	public BleService(){
		
	}
    
    /**
     * Returns null when gatt is null, when the service is absent (including before discovery) or
     * when the characteristic is absent, so every caller must check for null.
     */
    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, UUID serviceUuid,UUID characteristicUuid) {
        BluetoothGattCharacteristic mCharacteristic = null;
        if (gatt != null) {
            BluetoothGattService mService = gatt.getService(serviceUuid);
            if (mService != null ) {
                mCharacteristic = mService.getCharacteristic(characteristicUuid);
                if (mCharacteristic != null) {
                    return mCharacteristic;
                } else {
                	return null;
                }
            }
        }
        return null;
    }
    
    /**
     * An address with no entry or a null entry gives a null gatt and therefore a null result.
     */
    BluetoothGattCharacteristic findCharacteristic( String address,UUID serviceUuid,UUID characteristicUuid) {
        return findCharacteristic((BluetoothGatt)gattMap.get(address), serviceUuid, characteristicUuid);
    }

    /**
     * setCharacteristicNotification only enables delivery on the phone; the device starts sending
     * only after the client configuration descriptor is written, and that write is done here only
     * for the serial characteristic.
     */
    private void setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,boolean enable) {
        gatt.setCharacteristicNotification(characteristic, enable);
        if (BleUuids.serialCharacteristicUuid.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString(BleUuids.clientConfigDescriptorUuidText));
			if (clientConfig != null) {
				clientConfig.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
						: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(clientConfig);
			}
    	}
    }
    
    /**
     * Receivers read the address from the "device_address" extra.
     */
    void sendDeviceBroadcast(String action, String address){
    	Intent intent = new Intent(action);
        intent.putExtra("device_address",address);
        sendBroadcast(intent);
    }
    void sendDeviceNameBroadcast(String action, String address, String name){
    	Intent intent = new Intent(action);
        intent.putExtra("device_address",address);
        intent.putExtra("device_name", name);
        sendBroadcast(intent);
    }
    
    final void broadcastAction(String action){
   	    sendBroadcast(new Intent(action));
    }
    
    /**
     * Only commands 0 to 3 are written, as one byte to the alert level characteristic of the
     * immediate alert service; for example command 5 is logged and stored in commandCode but
     * nothing is sent. Nothing is sent either when the device's services have not been discovered.
     */
    public void sendCommand(byte command, String address) {
    	Logger.error("向设备发送指令  :" + command);
    	commandCode = command;
    	if(command == 0 || command == 1 || command == 2 || command == 3){	
    		BluetoothGattCharacteristic charac = findCharacteristic(address,BleUuids.immediateAlertServiceUuid, BleUuids.alertLevelUuid);
    		if(charac != null){
    			if ((charac.getProperties() | BluetoothGattCharacteristic.PROPERTY_WRITE)>0){
    				charac.setValue(new byte[]{command});
    				((BluetoothGatt)gattMap.get(address)).writeCharacteristic(charac);
    			}
    		}
    	}
    }
    
	/**
	 * Does nothing when the serial characteristic cannot be found, for example when a disconnect
	 * happens before services were discovered.
	 */
	public void enableNotify(BluetoothGatt gatt, boolean notifyed) {
		BluetoothGattCharacteristic findMeChar = findCharacteristic(gatt,BleUuids.serialServiceUuid, BleUuids.serialCharacteristicUuid);
		if (findMeChar != null) {
			if ((findMeChar.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY)>0){
				setNotification(gatt, findMeChar, notifyed);
    		}
    	}	
	}
	
    /**
     * 关闭指定设备。
     * @param address The address of the device to close
     * */
    public void closeDevice(String address) {
    	// Unlike disconnect, this removes the address from gattMap, so connectAll no longer
    	// reconnects it and later callbacks from this gatt count as stale in GattCallback.
    	Logger.debug("closeDevice-----" );
        BluetoothGatt gatt = (BluetoothGatt)gattMap.get(address);
        if(gatt != null){
        	gatt.close();
        }
        gattMap.remove(address);
    }
	
	/**
     * Timing scan devices。
     * @param enable
     */
    public void setTimingScan(boolean enable) {
        // The stop task is posted first so that the scan always ends 2000 ms later;
        // StopTimingScanTask may then start the next round.
        if (enable) {
            handler.postDelayed(new StopTimingScanTask(BleService.this), 2000);
            bluetoothAdapter.startLeScan(timingScanCallback);
            Logger.debug("scanTimeingDevice----");
        } else {
            bluetoothAdapter.stopLeScan(timingScanCallback);
        }
    }
    
    /**
     * While active, StopTimingScanTask starts the next timing scan as soon as one ends.
     */
    public void setActive(boolean active) {
        // setActive(false) stops the scan at once; a stop task already posted still runs but does
        // not restart because active is false.
        this.active = active;
        setTimingScan(active);
    }

    /**
     * Reconnects the devices that closeAll closed, once Bluetooth is back on.
     */
    public void restart() {
        // The saved addresses go back with null values so connect finds no old gatt to close, then
        // connectAll opens a new gatt for each.
        initAdapter();
        for (Object key : pendingList) {
            gattMap.put(key, null);
        }
        pendingList.clear();
        connectAll();
    }

    @SuppressLint("NewApi")
	public boolean initAdapter(){
		// The manager is fetched once and cached, while the adapter is fetched again on every call
		// so a restart picks up the current adapter.
		if (bluetoothManager==null){
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager==null) return false;
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		return bluetoothAdapter!=null;
	}
	
	/**
	 * 关闭所有设备的 Gatt。
	 */
	public void closeAll(){
		Logger.debug("close All-----" );
		// Null entries left by restart are skipped.
		for(Object key:gattMap.keySet()){
			BluetoothGatt gatt = (BluetoothGatt)gattMap.get(key);
			if(gatt !=null)
				gatt.close();
		}
		// Cleared only after every gatt has been closed; restart reconnects the addresses.
		pendingList.addAll(gattMap.keySet());
		gattMap.clear();
	}
	
	/**
     * 开始或者停止扫描 所有的设备。
     * @param enable
     *            true 开始扫描，false 停止扫瞄。
     */
    public void scanDevices(boolean enable) {
        // A manual scan lasts 4000 ms; StopScanTask then stops it and sends the same stop
        // broadcast as scanDevices(false).
        if (enable) {
            handler.postDelayed(new StopScanTask(BleService.this), 4000);
            bluetoothAdapter.startLeScan(scanCallback);
            broadcastAction("com.fb.ble.action.device_scanning");
        } else {
            bluetoothAdapter.stopLeScan(scanCallback);
            broadcastAction("com.fb.ble.action.device_stop_scan");
        }
    }
	
	/**
	 * Returns false when the adapter is not initialised or the address is null; otherwise it
	 * returns true once the connection attempt is started, before the device has actually
	 * connected.
	 */
	public boolean connect(String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}
		BluetoothGatt oldgatt =  (BluetoothGatt)gattMap.get(address);
		// Closing the old gatt first keeps a single connection per address; once the new gatt is
		// stored, GattCallback treats events from the old one as stale.
		if(oldgatt !=null){
			oldgatt.close();
		}
		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		BluetoothGattCallback gattCallback = new GattCallback(BleService.this);
		// autoConnect false makes a direct connection attempt instead of waiting in the background
		// for the device.
		BluetoothGatt newGatt = device.connectGatt(this, false, gattCallback);
		gattMap.put(address, newGatt);
		Logger.debug("connA\u2014\u2014Device----");
		return true;
	}
	
	/**
	 * 连接所有的设备。
	 */
	public void connectAll(){
		Logger.debug("connAll----" );
		// connect only replaces values of keys that already exist, which a HashMap allows during
		// iteration over its key set.
		for(Object key:gattMap.keySet()){
			connect((String)key);
		}
	}
	/**
	 * The gatt stays in gattMap, so its STATE_DISCONNECTED callback still matches and is
	 * broadcast, and connectAll will reconnect it.
	 */
	public void disconnect(String address) {
		Logger.debug("disconnect----: "+  address);
		if (bluetoothAdapter == null || address == null) {
			return;
		}
		BluetoothGatt gatt = (BluetoothGatt)gattMap.get(address);
		if(gatt != null){
			gatt.disconnect();
		}
	}
	
	/**
     * 增加延时Address 到 延时数组中。
     * @param address The address of the device to delay
     * */
	public void addDelayedDevice(String address){  
		 // Schedules a DelayRemoveTask on delayTimer that removes the address from delayedDevices
		 // 2000 ms later.
		 Logger.error("增加延时的Address = : "+  address);  
		 delayTimer.schedule(new DelayRemoveTask(BleService.this, address), 2000);  
	}
	 
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		// Loads the stored distance threshold into rssiThreshold before any signal readings are
		// compared against it.
		rssiThreshold = AppSettings.from(this).getDistanceThreshold();
		// Both maps exist only from here on, so connect and the callbacks must not run before
		// onCreate.
		gattMap = new HashMap<String, BluetoothGatt>();
		delayedDevices = new HashMap<String, Integer>();  
		IntentFilter filter = new IntentFilter("com.fb.ble.action.audio_record");
		filter.addAction("com.fb.ble.action.audio_record_change");
		filter.addAction("con.calm.ble.action_alarm_dis_change");
		// RECEIVER_NOT_EXPORTED exists from API 33, so older versions use the two-argument form;
		// with the flag, the receiver gets only broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		// The receiver is unregistered and every gatt closed before the timer is cancelled, which
		// also drops any DelayRemoveTask still waiting.
		super.onDestroy();
		unregisterReceiver(receiver);
		closeAll();
		delayTimer.cancel();
	}
}
