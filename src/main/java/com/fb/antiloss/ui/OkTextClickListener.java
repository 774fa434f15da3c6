/*
 * Forwards taps on the OK text to PhotoFragment.clickedOkTextView, which slides the setting panel
 * out.
 */
package com.fb.antiloss.ui;

import android.view.View;

class OkTextClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	OkTextClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.clickedOkTextView();
		
	}
	
}
