/*
 * Handles the map screen's three buttons. Both history buttons open MapResultActivity with request
 * code 1, and the current-location button recentres the map on the last stored fix.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalralix.ble.fb.Trackone.R;

/**
 * 响应按钮的监听事件
 */
public class MapButtonClickListener implements View.OnClickListener {
	final MapFragment fragment;

	public MapButtonClickListener(final MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 定位历史
		if (id==R.id.location_history_btn) {
			Intent intent = new Intent(fragment.getActivity(),
					MapResultActivity.class);
			// State 0 asks for location history and state 1 for lost history;
			// MapFragment.onActivityResult handles the chosen point.
			intent.putExtra("state", 0);
			fragment.startActivityForResult(intent, 1);
		} else if (id==R.id.lost_history_btn) {
			//丢失历史
			Intent intent = new Intent(fragment.getActivity(),
					MapResultActivity.class);
			intent.putExtra("state", 1);
			fragment.startActivityForResult(intent, 1);
		} else if (id==R.id.current_location_btn) {
			//更新当前位置
			fragment.mapView.refresh();
			// Degrees are scaled by 1E6 and truncated, so 39.915 becomes 39915000.
			fragment.mapView.getController().animateTo(
					new GeoPoint(
							(int) (fragment.locationData.latitude * 1E6),
							(int) (fragment.locationData.longitude * 1E6)));
		}
	}
}
