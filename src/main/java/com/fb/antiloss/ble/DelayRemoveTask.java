package com.fb.antiloss.ble;

import com.fb.antiloss.util.Logger;

import java.util.TimerTask;

/**
 * Runs on the service's Timer thread. It removes the address from delayedDevices, which lets distance
 * alarms for that device fire again.
 */
class DelayRemoveTask extends TimerTask{
	final BleService service;
	DelayRemoveTask(BleService service, String address){
		this.service = service;
		this.address = address;
	}
	private final String address;
	@Override  
    public void run() {
		service.delayedDevices.remove(address);  
        Logger.error("删除延时的Address = : "+  address); 
	}
}
