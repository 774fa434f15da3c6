/*
 * Binder returned from onBind so that a bound component in the same process gets the BleService
 * instance through getService.
 */
package com.fb.antiloss.ble;

import android.os.Binder;

public class LocalBinder extends Binder {
	final BleService service;
	public LocalBinder(BleService service){
		this.service = service;
	}
	public BleService getService() {
		return service;
	}
}
