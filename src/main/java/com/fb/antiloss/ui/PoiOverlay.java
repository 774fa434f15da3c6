/*
 * Marker layer for points chosen on the history screens. A tap on any item, whatever its index,
 * shows the fragment's addressText in the shared popup at the fragment's current target point,
 * drawn from the popup text view as a bitmap.
 */
package com.fb.antiloss.ui;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fb.antiloss.util.ViewUtils;

//定位覆盖物类
class PoiOverlay extends ItemizedOverlay {
	final MapFragment fragment;

	public PoiOverlay(MapFragment fragment, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.fragment = fragment;
	}

	@Override
	protected boolean onTap(int index) {
		// 在此处理item点击事件
		fragment.popupText.setText(fragment.addressText);
		fragment.popupOverlay.showPopup(ViewUtils.getBitmapFromView(fragment.popupText), new GeoPoint(
				(int) (fragment.targetLatitude * 1E6),
				(int) (fragment.targetLongitude * 1E6)), 50);
		return true;
	}

}
