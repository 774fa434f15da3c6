package com.fb.antiloss.ui;

import com.fb.antiloss.util.Logger;

/**
 * Periodic reconnect job for lost devices. Addresses seen since the last run that are also in
 * lostAddresses are added once each to alertAddresses, and the seen list is cleared. A connect is
 * then attempted for every alert address, with a three-second pause after each attempt. Finally
 * the job reschedules itself thirty seconds later on reconnectHandler.
 */
class ReconnectTask implements Runnable{
	final MainActivity activity;
	ReconnectTask(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Logger.error("Mainactivity ---发送重连接-------------->>");
		// Example: timingAddresses [A, B] and lostAddresses [B, C] with alertAddresses empty leave
		// alertAddresses as [B].
		for (int j = 0; j < activity.timingAddresses.size(); j++) {
			String scanAddress = activity.timingAddresses.get(j);
			for (int i = 0; i < activity.lostAddresses.size(); i++) {
				if (scanAddress.equals(activity.lostAddresses.get(i))) {
					boolean isDeviceExisted = false;
					for (int k = 0; k < activity.alertAddresses
							.size(); k++) {
						String temp = activity.alertAddresses.get(k);
						if (scanAddress.equals(temp)) {
							isDeviceExisted = true;
							break;
						}
					}
					// The inner loop keeps alertAddresses free of duplicates, so a device seen
					// many times is tried once per run.
					if (!isDeviceExisted) {
						activity.alertAddresses.add(scanAddress);
					}
					break;
				}
			}
		}
		// Cleared each run, so only devices seen after this run count next time; alertAddresses
		// itself is not cleared here.
		activity.timingAddresses.clear();
		for(int m=0; m< activity.alertAddresses.size(); m++){
			Logger.error("newScanDeviceAddress:"+ activity.alertAddresses.get(m));
		}
		if(activity.alertAddresses.size()>0){
			for(int i =0;i<activity.alertAddresses.size();i++){
				if(activity.bleService.connect(activity.alertAddresses.get(i))){
					Logger.error("Mainactivity ---发送重连消息后服务正在连接-------->");
					// The device is marked with state 4 only when connect returns true.
					activity.deviceFragment.updateDeviceState(activity.alertAddresses.get(i),4);
				}
				try {
					// The pause comes after every attempt, so n alert addresses hold this thread
					// about 3n seconds.
					Thread.sleep(3000);
				} catch (Exception e) {
				}
			}
		}
		// Reposted unconditionally, so the job keeps running every 30 s after each run finishes.
		activity.reconnectHandler.postDelayed(this, 30000);
	}
}
