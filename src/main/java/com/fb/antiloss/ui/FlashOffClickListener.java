/*
 * Chooses flash off from the flash menu: it shows the off icon on the top button, sets the
 * preview's flash mode to "flash_off" and hides the menu.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.zalralix.ble.fb.Trackone.R;

class FlashOffClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	FlashOffClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.topFlashButton.setBackgroundResource(R.drawable.flash_off);
		fragment.cameraPreview.setFlashMode("flash_off");
		fragment.flashView.setVisibility(View.GONE);
		
	}
	
}
