package com.fb.antiloss.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * An AsyncTask that converts a Location (a set of latitude/longitude
 * coordinates) to a street address.
 */
class LocationAddressTask extends AsyncTask<Location, Void, String> {

	private Context context;
	Location location;
	final GoogleMapFragment owner;

	public LocationAddressTask(GoogleMapFragment owner,Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	protected String doInBackground(Location... params) {
		// The geocoder is created on the worker thread and uses the device's default locale, so
		// address lines come back in the user's language.
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());

		// Get the current location from the input parameter list
		location = params[0];

		// Create a list to contain the result address
		List<Address> addresses = null;

		try {
			// Asks for at most one match. This is a blocking network lookup, so it has to stay in
			// doInBackground.
			addresses = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
		} catch (IOException e1) {
			e1.printStackTrace();
			// Error texts are returned as the result, so they reach the UI the same way a real
			// address does.
			return ("IO Exception trying to get address");
		} catch (IllegalArgumentException e2) {
			// Error message to post in the log
			String errorString = "Illegal arguments "
					+ Double.toString(location.getLatitude()) + " , "
					+ Double.toString(location.getLongitude())
					+ " passed to address service";
			Log.e("LocationSampleActivity", errorString);
			e2.printStackTrace();
			return errorString;
		}
		// If the reverse geocode returned an address
		if (addresses != null && addresses.size() > 0) {
			// Get the first address
			Address address = addresses.get(0);
			StringBuilder sb = new StringBuilder();
			// getMaxAddressLineIndex is inclusive, hence <=. It is -1 when there are no lines,
			// which gives an empty string. Lines are joined with no separator.
			for(int i = 0;i <= address.getMaxAddressLineIndex(); i++){
				String sub = address.getAddressLine(i);
				if(sub == null)continue;
				sb.append(sub);
			}
			
			// Return the text
			return sb.toString();
		} else {
			return "No address found";
		}
	}

	/**
	 * A method that's called once doInBackground() completes. Set the text of
	 * the UI element that displays the address. This method runs on the UI
	 * thread.
	 */
	@Override
	protected void onPostExecute(String address) {
		// Set the address in the UI
		showAddress(address);
	}

	/**
	 * Set the address line in the UI
	 * 
	 * @param address
	 *            The address as a String of 0 or more lines.
	 */
	protected void showAddress(String address) {
		Log.d("roamer", "Google 定位:" + owner.address);
		owner.address = address;
		// The handler is signalled with mapType as its what code. The address is assigned first so
		// the handler sees the new value.
		owner.handler.sendEmptyMessage(owner.mapType);
	}
}
