package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

import com.zalralix.ble.fb.Trackone.R;

/**
 * Opens MapResultActivity from the map's two history buttons. Each button passes a different state
 * value. The activity is started through the fragment, so its result reaches
 * GoogleMapFragment.onActivityResult under request code 1.
 */
public class HistoryButtonListener implements android.view.View.OnClickListener{

	final GoogleMapFragment fragment;
	
	public HistoryButtonListener(GoogleMapFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.location_history_btn:
			Intent locationIntent = new Intent(fragment.getActivity(), MapResultActivity.class);
			// State 0 is sent for the location-history button and state 1 for the lost-history
			// button.
			locationIntent.putExtra("state", 0);
			fragment.startActivityForResult(locationIntent, 1);
			break;

		case R.id.lost_history_btn:
			Intent lostIntent = new Intent(fragment.getActivity(), MapResultActivity.class);
			lostIntent.putExtra("state", 1);
			fragment.startActivityForResult(lostIntent, 1);
			break;
			
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
	

}
