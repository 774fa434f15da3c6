/*
 * Handles the locateWhat message: it stops the location client, copies the stored fix into the
 * overlay data with a fixed direction of 2.0, refreshes the map and animates to that point, with
 * degrees scaled by 1E6 into integers.
 */
package com.fb.antiloss.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapHandler extends Handler{
	final MapFragment fragment;

	MapHandler(MapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == fragment.locateWhat) {
			fragment.locationClient.stop();
			fragment.locationData.latitude = fragment.latitude;
			fragment.locationData.longitude = fragment.longitude;
			fragment.locationData.direction = 2.0f;
			fragment.locationOverlay.setData(fragment.locationData);
			fragment.mapView.refresh();
			fragment.mapView.getController().animateTo(
					new GeoPoint((int) (fragment.locationData.latitude * 1E6),
							(int) (fragment.locationData.longitude * 1E6)));
		}
	}
}
