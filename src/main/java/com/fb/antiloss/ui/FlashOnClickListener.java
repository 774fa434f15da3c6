/*
 * Chooses flash on from the flash menu: it shows the on icon on the top button, sets the preview's
 * flash mode to "flash_on" and hides the menu.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.zalralix.ble.fb.Trackone.R;

class FlashOnClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	FlashOnClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.topFlashButton.setBackgroundResource(R.drawable.flash_on);
		fragment.cameraPreview.setFlashMode("flash_on");
		fragment.flashView.setVisibility(View.GONE);
		
	}
	
}
