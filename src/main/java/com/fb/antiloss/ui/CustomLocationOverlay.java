/*
 * Location overlay whose dispatchTap returns true, so taps on the position marker are consumed and
 * do nothing.
 */
package com.fb.antiloss.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class CustomLocationOverlay extends MyLocationOverlay {
	final MapFragment fragment;
	
	public CustomLocationOverlay(MapFragment fragment,MapView mapView) {
		super(mapView);
		this.fragment = fragment;
	}

	@Override
	protected boolean dispatchTap() {
		
		return true;
	}
}
