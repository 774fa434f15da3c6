package com.fb.antiloss.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.util.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns one Location into an address and saves it. doInBackground calls reverseGeocode off the
 * main thread. onPostExecute passes the result to showAddress on the main thread. The location is
 * kept in a field between the two phases. showAddress reports a failure, saves a location record,
 * or saves a lost record, depending on the result and the activity's fromLostAlert flag.
 */
class ReverseGeocodeTask extends AsyncTask{

	final MainActivity activity;
	Context context;
	public ReverseGeocodeTask(MainActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	Location location;
	
	/**
	 * Asks the Geocoder for at most one result for the first location only; any error or an empty
	 * result list returns null.
	 */
	protected String reverseGeocode(Location... locations){
		
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		
		// Stored so that showAddress can save the same coordinates after the background phase.
		location = locations[0];
		
		List<Address> addresses = null;

		try {
			addresses = geocoder.getFromLocation(
			location.getLatitude(), 
			location.getLongitude(), 
			1); 
		} catch (IOException e) {
			e.printStackTrace();
			// A failed lookup comes back as null, which showAddress reports as a failure.
			return null;
		} catch (IllegalArgumentException e) {
			// Out-of-range coordinates make the Geocoder throw IllegalArgumentException; they are
			// logged and reported as a failure.
			Logger.error("Illegal arguments " + 
			Double.toString(location.getLatitude()) + 
			" , " + 
			Double.toString(location.getLongitude()) + 
			" passed to address service"); 
			e.printStackTrace();
			return null;
		}
		
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);	
			return getAddressStringFromFirstReturnedAddress(address);
		} else {
			// No location returned!
			return null;
		}
	}
	
	
	/**
	 * A null or empty result shows a failure toast, except during a lost alert; otherwise a normal
	 * locate saves a location record and the lost-alert flow saves a lost record.
	 */
	protected void showAddress(String result){
		Logger.debug("Google 定位:"+ result);
		if(TextUtils.isEmpty(result)){
			if(!activity.fromLostAlert)
			Toast.makeText(activity, activity.getResources().getString(R.string.locate_fail), Toast.LENGTH_SHORT).show();
		}else if(!activity.fromLostAlert){
			Toast.makeText(activity, activity.getResources().getString(R.string.locate_succeed), Toast.LENGTH_SHORT).show();
			AntilossDao.insertLocation(location.getLatitude(), location.getLongitude(), result, 
					activity.currentDeviceName,activity.currentDeviceAddress);
		}else{
			AntilossDao.insertLostRecord(location.getLatitude(), location.getLongitude(), result, 
				activity.currentDeviceName,activity.currentDeviceAddress);
			// After the lost record is saved, the location records are loaded again.
			AntilossDao.loadLocationRecords();
		}
	}
	
	private String getAddressStringFromFirstReturnedAddress(Address address){
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i <= address.getMaxAddressLineIndex(); i++){
			String addressLine = address.getAddressLine(i);
			if (addressLine != null) sb.append(addressLine);
		}
		return sb.toString();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast works only when execute was given a Location[] array, which then arrives as
		// params itself.
		return reverseGeocode((Location[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showAddress((String)result);
	}
}
