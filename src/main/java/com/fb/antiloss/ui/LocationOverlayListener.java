package com.fb.antiloss.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Updates the location overlay from each fix. It copies position, accuracy radius and direction
 * into the overlay's data and redraws the map. On the first fix, or after an explicit request, it
 * animates to the position and switches to following mode. The request flag is then cleared on
 * every callback.
 */
public class LocationOverlayListener implements BDLocationListener {

    final LocationOverlay overlay;

    public LocationOverlayListener(LocationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onReceivePoi(BDLocation location) {


    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {

            overlay.locationData.latitude = location.getLatitude();
            overlay.locationData.longitude = location.getLongitude();
            // The radius becomes the overlay's accuracy circle and the direction its heading.
            overlay.locationData.accuracy = location.getRadius();
            overlay.locationData.direction = location.getDerect();
            overlay.myLocationOverlay.setData(overlay.locationData);

            overlay.mapView.refresh();


            // After the first fix, only a new request sets a flag again and moves the map.
            if(overlay.isFirstLocation||overlay.isRequestLocation){
                Log.d("LocationOverlay", "receive location, animate to it");
                // GeoPoint takes integer degrees times 1e6, so 31.2304 becomes 31230400; the int
                // cast drops any finer fraction.
                overlay.mapController.animateTo(new GeoPoint((int)(overlay.locationData.latitude * 1e6), (int)(overlay.locationData.longitude *
                        1e6)));
                overlay.isFirstLocation = false;	//仅第一次自动定位移动到中心点

                overlay.myLocationOverlay.setLocationMode(LocationMode.FOLLOWING);
                // The overlay and the activity's own tracking mode are set together so both follow
                // the position.
                overlay.trackingMode = TrackingMode.FOLLOW;

        }
        // Cleared whether or not a fix arrived, so one request causes at most one animation.
        overlay.isRequestLocation = false;
    }
}
}
