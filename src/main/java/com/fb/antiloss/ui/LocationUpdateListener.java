/*
 * Receives location fixes and stores their longitude and latitude on the GoogleMapFragment. It
 * then starts a LocationAddressTask to reverse-geocode the same fix in the background.
 */
package com.fb.antiloss.ui;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

public class LocationUpdateListener implements LocationListener {
	final GoogleMapFragment owner;

	public LocationUpdateListener(GoogleMapFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		System.out.println("location: " + location);
		owner.longitude = location.getLongitude();// 经度
		owner.latitude = location.getLatitude();// 纬度
		// A new task is made for each update because an AsyncTask can be executed only once. The
		// fragment's activity serves as the geocoder context.
		LocationAddressTask addressTask = new LocationAddressTask(owner,
				owner.getActivity());
		addressTask.execute(location);
	}

}
