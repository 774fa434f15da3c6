/*
 * Steps the overlay's tracking mode on each click: FOLLOW goes to COMPASS, COMPASS goes to LOC
 * with the normal map mode, and LOC is handed to the overlay's enableFollowMode.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;

class LocationModeClickListener implements View.OnClickListener {
	final LocationOverlay overlay;

	LocationModeClickListener(LocationOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {

		switch (overlay.trackingMode) {
		case LOC:
			overlay.enableFollowMode();
			break;
		case COMPASS:
			overlay.myLocationOverlay.setLocationMode(LocationMode.NORMAL);
			overlay.trackingMode = TrackingMode.LOC;
			break;
		case FOLLOW:
			overlay.myLocationOverlay.setLocationMode(LocationMode.COMPASS);
			overlay.trackingMode = TrackingMode.COMPASS;
			break;
		}

	}
}
