/*
 * Click handler for MapSelectActivity's first option: it stores tab 0, which AppSettings keeps
 * under the same key as the map type, and moves the check mark to the first image.
 */
package com.fb.antiloss.ui;

import android.view.View;

class GoogleMapSelectListener implements View.OnClickListener{
	final MapSelectActivity activity;
	
	GoogleMapSelectListener(MapSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only on a change of tab. Tab 0 marks the first option.
		if(activity.settings.getSelectedTab() != 0){
			activity.settings.setSelectedTab(0);
			activity.googleCheckImage.setVisibility(View.VISIBLE);
			activity.baiduCheckImage.setVisibility(View.GONE);
		}
	}
	
}
