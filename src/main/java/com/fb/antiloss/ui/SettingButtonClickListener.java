/*
 * Forwards taps on the settings button to PhotoFragment.showSettingPanel, which slides the panel
 * in only when it is hidden.
 */
package com.fb.antiloss.ui;

import android.view.View;

class SettingButtonClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	SettingButtonClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showSettingPanel();
		
	}
	
}
