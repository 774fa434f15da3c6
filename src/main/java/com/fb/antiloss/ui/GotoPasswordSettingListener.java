/*
 * Click listener that opens the password setting screen and passes it AppPwdActivity's current
 * pwdState.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

/**
 * 跳转设置密码的页面  
 *
 */
class GotoPasswordSettingListener implements View.OnClickListener{

	final AppPwdActivity activity;
	GotoPasswordSettingListener(AppPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,PasswordSettingActivity.class);
		// The target reads this as the "pwdState" extra, so the key and value type must match on
		// both sides.
		intent.putExtra("pwdState", activity.pwdState);
		activity.startActivity(intent);
	}

}
