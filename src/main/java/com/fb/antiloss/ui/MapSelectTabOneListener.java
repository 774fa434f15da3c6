package com.fb.antiloss.ui;

import android.view.View;

class MapSelectTabOneListener implements View.OnClickListener{
	final MapSelectActivity activity;
	
	MapSelectTabOneListener(MapSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only on a change of tab. Tab 0 shows layoutOne and hides layoutTwo.
		if(activity.settings.getSelectedTab() != 0){
			activity.settings.setSelectedTab(0);
			activity.layoutOne.setVisibility(View.VISIBLE);
			activity.layoutTwo.setVisibility(View.GONE);
		}
	}
	
}
