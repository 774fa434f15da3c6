/*
 * Click handler that starts PasswordSettingActivity from the stored AppPwdActivity, with the
 * integer extra "pwdState" set to 2.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.view.View;

class AppPwdSetClickListener implements View.OnClickListener{
	final AppPwdActivity activity;
	
	AppPwdSetClickListener(AppPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PasswordSettingActivity.class);
		intent.putExtra("pwdState", 2);
		activity.startActivity(intent);
	}
	
}
