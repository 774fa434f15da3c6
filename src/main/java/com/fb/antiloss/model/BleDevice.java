/*
 * Holds one tracker device for display, in three groups. Identity fields are loaded by
 * AntilossDao.getBleDevice. Settings fields start at values that match the ble_device_tb defaults.
 * Runtime state (connectionState, antilossActive, findActive) has no table column.
 * getConnectionText and getActionText map the connection state to string resources fetched through
 * the application instance.
 */
package com.fb.antiloss.model;

import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

public class BleDevice {
	private int id;
	private String address;
	private String name;
	private String iconPath;
	private boolean isAntilossOn = true;
	private boolean isAntilossLightOn = true;
	private int antilossVolume = 5;
	private int antilossRing = 0;
	private boolean isFindLightOn = true;
	private int findVolume = 5;
	private int findRing = 0;
	/**
	 * Not stored in the database; callers set it through setConnectionState.
	 */
	private int connectionState = 0;
	private boolean antilossActive = false;
	private boolean findActive = false;

	public String getAddress() {
		return address;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAntilossActive(boolean antilossActive) {
		this.antilossActive = antilossActive;
	}

	public String getName() {
		return name;
	}

	public void setConnectionState(int connectionState) {
		this.connectionState = connectionState;
	}

	public void setFindActive(boolean findActive) {
		this.findActive = findActive;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 0 to 4; see getConnectionText and getActionText for the texts shown per state
	public int getConnectionState() {
		return connectionState;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public boolean isAntilossActive() {
		return antilossActive;
	}

	public boolean isFindActive() {
		return findActive;
	}

	/**
	 * States 1 and 3 give R.string.connected, and states 2 and 4 give R.string.connecting. State 0
	 * and any value outside 0 to 4, such as -1, fall back to R.string.disconnect.
	 */
	public String getConnectionText() {
		if (connectionState == 0) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.disconnect);
		} else if (connectionState == 1) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connected);
		} else if (connectionState == 2) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connecting);
		} else if (connectionState == 3) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connected);
		} else if (connectionState == 4) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connecting);
		}
		return MyApplication.getInstance().getResources()
				.getString(R.string.disconnect);
	}

	/**
	 * States that share a status text here get different actions: 1 gives call_police, 3
	 * cancel_police and 4 cancel_again_connect, while 0, 2 and out-of-range values give connect.
	 */
	public String getActionText() {
		if (connectionState == 0) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connect);
		} else if (connectionState == 1) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.call_police);
		} else if (connectionState == 2) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.connect);
		} else if (connectionState == 3) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.cancel_police);
		} else if (connectionState == 4) {
			return MyApplication.getInstance().getResources()
					.getString(R.string.cancel_again_connect);
		}
		return MyApplication.getInstance().getResources()
				.getString(R.string.connect);
	}
}
