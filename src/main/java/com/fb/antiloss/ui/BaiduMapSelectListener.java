/*
 * Click handler for MapSelectActivity's second option: it stores tab 1 in the shared settings and
 * moves the check mark from the first image to the second.
 */
package com.fb.antiloss.ui;

import android.view.View;

class BaiduMapSelectListener implements View.OnClickListener{
	final MapSelectActivity activity;
	
	BaiduMapSelectListener(MapSelectActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		// Acts only on a change of tab. Tab 1 marks the second option.
		if(activity.settings.getSelectedTab() != 1){
			activity.settings.setSelectedTab(1);
			activity.googleCheckImage.setVisibility(View.GONE);
			activity.baiduCheckImage.setVisibility(View.VISIBLE);
		}
	}
	
}
