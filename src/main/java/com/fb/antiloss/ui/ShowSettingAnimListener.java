/*
 * Animation callback for opening the setting panel. When the slide-in ends it marks the panel
 * VISIBLE; showSettingPanel has already done the same when it started the animation.
 */
package com.fb.antiloss.ui;

import android.view.View;
import android.view.animation.Animation;

class ShowSettingAnimListener implements Animation.AnimationListener{
	final PhotoFragment fragment;
	
	ShowSettingAnimListener(PhotoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.settingView.setVisibility(View.VISIBLE);
		
	}
	
}
