/*
 * Animation callback for closing the setting panel. The panel is set to GONE only when the
 * slide-out ends, so it stays drawn while the animation plays.
 */
package com.fb.antiloss.ui;

import android.view.View;
import android.view.animation.Animation;

class HideSettingAnimListener implements Animation.AnimationListener{
	final PhotoFragment fragment;
	
	HideSettingAnimListener(PhotoFragment fragment){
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
		fragment.settingView.setVisibility(View.GONE);
		
	}
	
}
