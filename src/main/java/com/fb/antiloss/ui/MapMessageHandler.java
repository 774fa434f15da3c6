package com.fb.antiloss.ui;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition.Builder;
import com.google.android.gms.maps.model.LatLng;

/**
 * On message 1, builds a camera position at the fragment's latitude and longitude, with zoom 17,
 * bearing 0 and tilt 30. It stores that position in the fragment and animates the map to it. Any
 * other message is ignored.
 */
class MapMessageHandler extends Handler{

	final GoogleMapFragment fragment;
	
	MapMessageHandler(GoogleMapFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Needs fragment.map plus non-null latitude and longitude when message 1 is sent.
		if (msg.what == 1) {
			fragment.cameraPosition =
					new Builder().target(new LatLng(fragment.latitude, fragment.longitude)).
					zoom(17.0f).bearing(0).tilt(30).build();

			fragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(fragment.cameraPosition));
		}
	}

}
