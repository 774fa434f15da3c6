package com.fb.antiloss.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Moves the map camera onto one point once the map view has been laid out. It removes itself after
 * the first layout pass, so it fires once per registration.
 */
class BoundsOnLayoutListener implements OnGlobalLayoutListener {
    
	private final View view;
	private final LatLng target;
	final GoogleMapFragment fragment;
	
	BoundsOnLayoutListener(GoogleMapFragment fragment,LatLng latLng,View view){
		this.fragment = fragment;
		this.target = latLng;
		this.view = view;
	}

    
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {


    	// The bounds hold a single point, so the camera centres on target at the tightest zoom
    	// that fits it.
    	LatLngBounds latLngBounds  = new LatLngBounds.Builder().include(target).build();
    	
        // Before API 16 only the older, deprecated remove method exists; both remove this listener
        // so later layouts do not move the camera again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // newLatLngBounds needs the map view to have a size, which is why this waits for layout;
        // 50 is the padding in pixels.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
    }
}
