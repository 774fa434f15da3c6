package com.fb.antiloss.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fb.antiloss.ble.LocalBinder;

/**
 * Binds MainActivity to the BLE service. On connect it stores the service from the binder and
 * initialises its adapter. If that fails, the activity is closed; otherwise the service is marked
 * active.
 */
class BleServiceConnection implements ServiceConnection {
	final MainActivity activity;
	
	BleServiceConnection(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// Service connection established
		activity.bleService = ((LocalBinder) service).getService();
		// A false result from initAdapter finishes the whole activity, so the service is never set
		// active without an adapter.
		if (!activity.bleService.initAdapter()) {
			activity.finish();
		}else{
			activity.bleService.setActive(true);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// Once disconnected, bleService is null, and callers must not use it until the next
		// connect.
		activity.bleService = null;
	}
}
