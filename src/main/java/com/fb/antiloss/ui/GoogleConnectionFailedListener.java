/*
 * Shows a failure toast when the location services connection fails, unless the lost-alert flow is
 * running. The result details are not used.
 */
package com.fb.antiloss.ui;

import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

class GoogleConnectionFailedListener implements OnConnectionFailedListener{

	final MainActivity activity;
	GoogleConnectionFailedListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// During a lost alert the failure passes silently.
		if(!activity.fromLostAlert)
		Toast.makeText(activity, activity.getResources().getString(R.string.google_locate_fail), Toast.LENGTH_SHORT).show();
	}
}
