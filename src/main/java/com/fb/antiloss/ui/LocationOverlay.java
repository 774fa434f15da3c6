/*
 * Shows a Baidu map of the user's position. onCreate sets up the map view and a popup text, then
 * starts a LocationClient with GPS on that asks for a fix every second and reports to
 * LocationOverlayListener. MyLocationTapOverlay is given locationData and added to the map with a
 * compass. The mode button goes to LocationModeClickListener, and enableFollowMode requests one
 * more fix with isRequestLocation set. The map view's pause, resume and destroy follow the
 * activity's.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;

/**
 * 我的位置地图界面
 */
public class LocationOverlay extends BaseActivity {
	MapView mapView;
	MapController mapController;
	LocationClient locationClient;
	LocationData locationData;
	MyLocationOverlay myLocationOverlay;
	PopupOverlay popupOverlay;
	TextView popupText;
	/**
	 * Starts in LOC mode.
	 */
	TrackingMode trackingMode = TrackingMode.LOC;
	boolean isFirstLocation = true;
	/**
	 * Only set here by enableFollowMode.
	 */
	boolean isRequestLocation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_overlay);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.setZoom(14);
		mapController.enableClick(true);

		Button modeBtn = (Button) findViewById(R.id.location_mode_btn);
		modeBtn.setOnClickListener(new LocationModeClickListener(this));

		View popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
		// The popup overlay is created with no click listener.
		popupOverlay = new PopupOverlay(mapView, null);

		locationData = new LocationData();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationOverlayListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates are asked for in type bd09ll, and a fix every 1000 ms.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		// Started only after the options are set, so the first fix already uses them.
		locationClient.start();

		myLocationOverlay = new MyLocationTapOverlay(this, mapView);
		// The overlay is given this same locationData object.
		myLocationOverlay.setData(locationData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// Redraws so the newly added overlay shows.
		mapView.refresh();
	}

	/**
	 * Asks for a fix; LocationOverlayListener recentres on it and switches to follow mode.
	 */
	void enableFollowMode() {
		isRequestLocation = true;
		locationClient.requestLocation();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map they feed is destroyed.
		locationClient.stop();
		mapView.destroy();
		super.onDestroy();
	}
}
