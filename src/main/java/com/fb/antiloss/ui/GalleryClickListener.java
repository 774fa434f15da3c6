/*
 * Forwards taps on the gallery button to PhotoFragment.clickedGallery, which opens an image
 * viewer.
 */
package com.fb.antiloss.ui;

import android.view.View;

class GalleryClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	GalleryClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.clickedGallery();
		
	}
	
}
