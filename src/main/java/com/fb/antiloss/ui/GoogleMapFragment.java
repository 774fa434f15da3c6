package com.fb.antiloss.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a map with the my-location layer and follows the device position. The LocationClient is
 * created and connected in onResume and disconnected in onPause. Once connected, it sends updates
 * to LocationUpdateListener. The two history buttons open MapResultActivity for result code 1. A
 * returned record replaces the map contents with one azure marker that uses a custom info window,
 * and the camera is fitted to it after the next layout. MapMessageHandler reads latitude and
 * longitude and writes cameraPosition.
 */
public class GoogleMapFragment extends Fragment implements
ConnectionCallbacks, OnConnectionFailedListener,
OnMarkerClickListener, OnMyLocationButtonClickListener{
	
	/**
	 * Intervals are in milliseconds: updates are requested about every 5000 ms, may arrive as fast
	 * as every 16 ms, and use high-accuracy priority.
	 */
	private static final LocationRequest LOCATION_REQUEST = LocationRequest.create()
			.setInterval(5000)	// 5 seconds
			.setFastestInterval(16)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	/**
	 * Set in onCreateView; showLocation returns early while it is null.
	 */
	GoogleMap map;
	int mapType = GoogleMap.MAP_TYPE_NORMAL;
	private View rootView = null;
	private LatLng selectedLatLng = null;
	private String name = null;
	/**
	 * Holds the marker added last by addMarker; MarkerInfoAdapter compares markers against it.
	 */
	Marker marker;
	
	private LocationClient locationClient;
	private LocationUpdateListener locationListener;
	
	/**
	 * Posts to MapMessageHandler, which animates the camera to latitude and longitude.
	 */
	Handler handler = new MapMessageHandler(this);
	
	
	String address;
	/**
	 * These are boxed Doubles, so both must be set before MapMessageHandler gets message 1; null
	 * would fail on unboxing.
	 */
	Double latitude;
	Double longitude;
	
	CameraPosition cameraPosition;
	
	private void enableMyLocation() {
		// condition is never true; the location layer is enabled in onCreateView
		if (map == null && map != null) {
			map.setMyLocationEnabled(true);
			map.setOnMyLocationButtonClickListener(this);
		}
	}
	
	/**
	 * Adds the marker and the info window adapter, then registers BoundsOnLayoutListener on the
	 * map fragment's view so the camera moves to latLng once layout completes.
	 */
	private void showLocation(String name, String address, LatLng latLng){
		if(map==null)return;
		addMarker(name, address, latLng);

        // Set custom info window adapter
        map.setInfoWindowAdapter(new MarkerInfoAdapter(this));

        map.setOnMarkerClickListener(this);
        
        final SupportMapFragment mapFragment =
        		(SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
        final View mapView = mapFragment.getView();
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new BoundsOnLayoutListener(this,latLng,mapView));
        }
	}

	/**
	 * Created once and reused across resume cycles; this fragment is both the connection callback
	 * and the failure listener.
	 */
	private void createLocationClient(){
		if(locationClient == null){
			locationClient = new LocationClient(getActivity(), this, this);
		}
	}
	
	private void addMarker(String title, String snippet, LatLng latLng) {
        // Title and snippet become the name and address shown by MarkerInfoAdapter.
        marker = map.addMarker(new MarkerOptions().position(latLng).
        		title(title).
        		snippet(snippet).icon(BitmapDescriptorFactory.
        				defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 is the one HistoryButtonListener uses for both history screens.
			if (requestCode == 1) {
				Double latitude = data.getDoubleExtra("latitude", 0);
				// The extra key is "lontitude", so the sender must use that exact key; missing
				// extras default to 0, which gives the point 0,0.
				Double lontitude = data.getDoubleExtra("lontitude", 0);
				address = data.getStringExtra("address");
				name = data.getStringExtra("name");
				selectedLatLng = new LatLng(latitude, lontitude);
				// The map is cleared first so that only the chosen record's marker remains.
				map.clear();
				
				showLocation(name, address, selectedLatLng);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConnected(Bundle bundle) {
		// Runs after connect() in onResume; updates go to locationListener until onPause
		// disconnects the client.
		locationClient.requestLocationUpdates(LOCATION_REQUEST, locationListener);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.google_map_layout, container, false);
		
        // The map comes from the SupportMapFragment with id map, found through this fragment's
        // fragment manager.
        map = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        
        map.setMyLocationEnabled(true);
        
        // Created here, before onResume connects the client, so it is set by the time onConnected
        // uses it.
        locationListener = new LocationUpdateListener(this);
        
        Button lostHistoryBtn = (Button) rootView.findViewById(R.id.lost_history_btn);
        Button locationHistoryBtn = (Button) rootView.findViewById(R.id.location_history_btn);
        // One listener class serves both buttons and tells them apart by view id.
        lostHistoryBtn.setOnClickListener(new HistoryButtonListener(this));
        locationHistoryBtn.setOnClickListener(new HistoryButtonListener(this));
        
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the nested map fragment from the fragment manager along with this view.
		getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.map)).commit();
	}
	
	@Override
	public void onDisconnected() {
		
	}
	
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		// Returning false keeps the map's default marker behaviour of centring and opening the
		// info window.
		return false;
	}


	@Override
	public boolean onMyLocationButtonClick() {
		Toast.makeText(getActivity(), "MyLocation button clicked", Toast.LENGTH_SHORT)
		.show();
		// This needs locationClient to be connected, which holds between onResume and onPause.
		locationClient.requestLocationUpdates(LOCATION_REQUEST, locationListener);
		// Return false so that we don't consume the event and the default behavior still occurs
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if(locationClient != null)
			locationClient.disconnect();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// enableMyLocation runs before the client is created; the client is then connected on
		// every resume to match the disconnect in onPause.
		enableMyLocation();
		createLocationClient();
		locationClient.connect();
	}
}
