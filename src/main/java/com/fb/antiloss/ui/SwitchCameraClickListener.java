/*
 * Forwards taps on the camera switch button to PhotoFragment.clickedSwitchCamera, which logs and
 * asks the CameraPreview to switch cameras.
 */
package com.fb.antiloss.ui;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	SwitchCameraClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.clickedSwitchCamera();
		
	}
	
}
