package com.fb.antiloss.ui;

import android.view.View;

class MapSelectTabOneListener implements View.OnClickListener{
	final MapSelectActivity activity;
	
	MapSelectTabOneListener(MapSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only on a change of tab. Tab 0 marks the first option.
		if(activity.settings.getSelectedTab() != 0){
			activity.settings.setSelectedTab(0);
			activity.settingImage1.setVisibility(View.VISIBLE);
			activity.settingImage2.setVisibility(View.GONE);
		}
	}
	
}
