package com.fb.antiloss.ui;

import android.view.View;

class MapSelectTabTwoListener implements View.OnClickListener{
	final MapSelectActivity activity;
	
	MapSelectTabTwoListener(MapSelectActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		// Acts only on a change of tab. Tab 1 marks the second option.
		if(activity.settings.getSelectedTab() != 1){
			activity.settings.setSelectedTab(1);
			activity.settingImage1.setVisibility(View.GONE);
			activity.settingImage2.setVisibility(View.VISIBLE);
		}
	}
	
}
