/*
 * Shows the app password menu, where the stored password state decides two things: the label of
 * the first entry, and whether the change-password entry is black and clickable or grey and
 * disabled. The state is reread in onResume, so the menu refreshes after the user returns from the
 * password screens.
 */
package com.fb.antiloss.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.view.TopTitleBar;

public class AppPwdActivity extends  BaseActivity {

	private AppSettings  settings;
	private TopTitleBar titleBar;
	private TextView openPwdText;
	private TextView changePwdText;
	
	
	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.app_psw));

		titleBar.setLeftButton(View.VISIBLE, null, new AppPwdFinishListener(this));
	}

	  public void initViews() {
	    // settings is assigned here during onCreate, which always runs before onResume reads it.
	    settings  =AppSettings.getInstance(this);
		openPwdText = (TextView) findViewById(R.id.open_pwd_tv);
		changePwdText = (TextView) findViewById(R.id.change_pwd_tv);

		openPwdText.setOnClickListener(new GotoPasswordSettingListener(this));
		changePwdText.setOnClickListener(new AppPwdSetClickListener(this));

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_pwd_layout);
		initTitleBar();
		initViews();
	}
	
	
	// 1 = password on, 0 = password off
	int  pwdState = 0;
	@Override
	protected void onResume() {
		super.onResume();
		pwdState  = settings.getPasswordState();
		Log.i("CALM", "getPasswordState---------==:"+pwdState);
		// Only 1 and 0 are handled; any other stored value leaves the label, colour and
		// clickability as they were.
		if (pwdState == 1) {
			openPwdText.setText(getResources().getString(R.string.close_psw));
			changePwdText.setTextColor(Color.BLACK);
			changePwdText.setClickable(true);
		} else if (pwdState == 0) {
			openPwdText.setText(getResources().getString(R.string.open_psw));
			changePwdText.setTextColor(Color.GRAY);
			changePwdText.setClickable(false);
		}
	}

}
