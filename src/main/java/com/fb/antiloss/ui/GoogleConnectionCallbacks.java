package com.fb.antiloss.ui;

import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;

class GoogleConnectionCallbacks implements ConnectionCallbacks{

	final MainActivity activity;
	
	GoogleConnectionCallbacks(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConnected(Bundle bundle) {
		if(activity.googleLocationClient != null){
			// Without a last known location, geocoding is skipped and a failure toast is shown,
			// except after a lost alert.
			if(activity.googleLocationClient.getLastLocation() == null){
				if(!activity.fromLostAlert)
				Toast.makeText(activity, activity.getResources().getString(R.string.locate_fail), Toast.LENGTH_SHORT).show();
				return;
			}
			// Reverse geocoding runs in the background; the activity serves as both owner and
			// context.
			new ReverseGeocodeTask(activity, activity).execute(new Location[]{activity.googleLocationClient.getLastLocation()});
		}
	}

	@Override
	public void onDisconnected() {
		
	}
}
