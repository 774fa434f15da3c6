/*
 * Receives clicks on the map popup and only logs them; the index is not used.
 */
package com.fb.antiloss.ui;

import com.baidu.mapapi.map.PopupClickListener;
import com.fb.antiloss.util.Logger;

class PopupClickHandler implements PopupClickListener {
	final MapFragment fragment;

	PopupClickHandler(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickedPopup(int index) {
		Logger.verbose("clickapoapo");
	}
}
