package com.fb.antiloss.ble;

/**
 * Ends the 2-second timing scan started by setTimingScan, and starts the next one while the
 * service is active.
 */
class StopTimingScanTask implements Runnable {
	
	final BleService service;
	StopTimingScanTask(BleService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		service.bluetoothAdapter.stopLeScan(service.timingScanCallback);
		if (service.active) {
			service.setTimingScan(true);
		}
	}
}
