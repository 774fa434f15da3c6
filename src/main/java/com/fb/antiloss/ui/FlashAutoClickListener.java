/*
 * Handles the top flash button, which both toggles the menu and chooses auto. A tap while the
 * flash menu is hidden only opens it. A tap while the menu is open shows the auto icon, sets
 * "flash_auto" on the preview and closes the menu.
 */
package com.fb.antiloss.ui;

import android.view.View;

import com.zalralix.ble.fb.Trackone.R;

class FlashAutoClickListener implements View.OnClickListener{
	final PhotoFragment fragment;
	
	FlashAutoClickListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.flashView.getVisibility() == View.GONE) {
			fragment.flashView.setVisibility(View.VISIBLE);
		} else {
			fragment.topFlashButton.setBackgroundResource(R.drawable.flash_auto);
			fragment.cameraPreview.setFlashMode("flash_auto");
			fragment.flashView.setVisibility(View.GONE);
		}
		
	}
	
}
