/*
 * Per-device counter that decides from the signal values a device sends when to raise a distance
 * alarm; GattCallback passes each value to setRssi and then calls checkDistanceAlarm.
 */
package com.fb.antiloss.ble;

import com.fb.antiloss.util.Logger;

class DistanceCounter {
	
	private long startTime;
	private long endTime;
	private int rssi;
	/**
	 * This device's own count of out-of-range readings in the current round.
	 */
	int outOfRangeCount;
	final BleService service;
	DistanceCounter(BleService service){
		this.service = service;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	/**
	 * True only on the fourth reading above the threshold, and only if it comes within 3500 ms of
	 * the first; the count restarts after the fourth either way. Example with threshold 70:
	 * readings of 75 at 0, 800, 1600 and 3000 ms give true; with the fourth at 4000 ms they give
	 * false. Readings at or below the threshold leave the count unchanged.
	 */
	public boolean checkDistanceAlarm() {
		boolean result = false;
		int threshold = service.rssiThreshold;
		if (rssi > threshold) {
			outOfRangeCount++;
			if(outOfRangeCount == 1){
				startTime = System.currentTimeMillis();
			}
			Logger.error("超距---count :" + outOfRangeCount);
			if (outOfRangeCount > 3) {
				endTime = System.currentTimeMillis();
				// 连续多次超距发生在3.5秒内才报警
				if ((endTime - startTime) < 3500) {
					result = true;
					Logger.error("endTime-startTime=:  "+ (endTime - startTime));
				}
				outOfRangeCount = 0;
			}
		}
		return result;
	}
}
