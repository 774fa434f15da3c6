package com.fb.antiloss.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.util.ViewUtils;

/**
 * Handles taps on the my-location marker. It sets the popup text to the "my position" string,
 * renders that text view to a bitmap and shows it as a popup at the overlay's stored location. The
 * coordinates are converted to integers of degrees times 1e6.
 */
public class MyLocationTapOverlay extends MyLocationOverlay{
	public MyLocationTapOverlay(LocationOverlay overlay, MapView mapView) {
		super(mapView);
		this.overlay = overlay;
	}

	final LocationOverlay overlay;
	@Override
	protected boolean dispatchTap() {
		//处理点击事件,弹出泡泡
		
		overlay.popupText.setText(overlay.getResources().getString(R.string.my_position));
		// The text view is turned into a bitmap because showPopup takes an image; returning true
		// consumes the tap.
		overlay.popupOverlay.showPopup(ViewUtils.getBitmapFromView(overlay.popupText), 
				new GeoPoint(
					(int)(overlay.locationData.latitude*1e6),
					(int)(overlay.locationData.longitude*1e6)),
				8);
		return true;
	}
}
