/*
 * Forwards shutter taps to PhotoFragment.clickedTakePhoto, which asks the CameraPreview to take a
 * picture.
 */
package com.fb.antiloss.ui;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	TakePhotoClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.clickedTakePhoto();
		
	}
	
}
