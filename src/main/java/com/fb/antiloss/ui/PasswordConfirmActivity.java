/*
 * Lock screen that asks for the stored password across four boxes before opening another activity.
 * onCreate resolves the target class from the activity_from extra. initViews loads the password
 * and wires four TextWatchers, gated by focusIndex, that move focus forward on input and back on
 * deletion. Filling the fourth box calls verifyPassword: a match clears the application lock flag
 * and opens the target, and a mismatch calls showError. The back key goes to the home screen
 * instead.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.view.TopTitleBar;

/*
 * 输入密码的界面
 */
public class PasswordConfirmActivity extends Activity {
	private TopTitleBar titleBar;
	private TextView tipText; // 提示文本框
	private TextView alertText; // 警报文本框
	/**
	 * Resolved by name from the activity_from extra. It stays null when the extra is missing,
	 * empty or names no loadable class.
	 */
	private Class targetClass = null; 
	private EditText[] pwdEdits; // 密码输入框的数组 

	/**
	 * Index of the box the watchers treat as active. Only the watcher for that index reacts, so
	 * when code clears the other boxes, focus does not move.
	 */
	private int focusIndex = 0; // 当前的焦点是第一个密码输入框。
	private String password = null; // 当前密码
	private AppSettings settings; // 存储当前的设置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_setting);
		// 验证密码后，意图启动的Activity的名称
		String target = getIntent().getStringExtra("activity_from");
		if (target != null && !target.equals("")) {
			try {
				// The extra must carry a fully qualified class name, because Class.forName
				// resolves it that way.
				targetClass = Class.forName(target); 
			} catch (ClassNotFoundException e) { 
				e.printStackTrace();
			}
		}
		initViews();
	}

	// 初始化界面
	private void initViews() {
		initTitleBar(); 
		tipText = (TextView) findViewById(R.id.tip_tv);
		alertText = (TextView) findViewById(R.id.alert_tv);
		settings = AppSettings.getInstance(this);
		// Read once here, so a password changed elsewhere while this screen is open is not picked
		// up.
		password = settings.getPassword();

		pwdEdits = new EditText[4];
		pwdEdits[0] = (EditText) findViewById(R.id.pw_edit1);
		pwdEdits[1] = (EditText) findViewById(R.id.pw_edit2);
		pwdEdits[2] = (EditText) findViewById(R.id.pw_edit3);
		pwdEdits[3] = (EditText) findViewById(R.id.pw_edit4);
		pwdEdits[0].setFocusable(true);
		pwdEdits[0].setFocusableInTouchMode(true);
		pwdEdits[0].requestFocus();
		InputMethodManager sysService = (InputMethodManager) pwdEdits[0]
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		sysService.showSoftInput(pwdEdits[0], 0);
	
		pwdEdits[0].addTextChangedListener(firstWatcher);
		pwdEdits[1].addTextChangedListener(secondWatcher);
		pwdEdits[2].addTextChangedListener(thirdWatcher);
		pwdEdits[3].addTextChangedListener(fourthWatcher);
		
	}

	// 初始化标题栏
	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.welcome_back));
		titleBar.setLeftButton(View.VISIBLE, R.drawable.left_arrow, new TitleBarBackListener(this));
	}

	// 验证密码
	public void verifyPassword() {
		String inputPassword = pwdEdits[0].getText().toString()
				+ pwdEdits[1].getText().toString()
				+ pwdEdits[2].getText().toString()
				+ pwdEdits[3].getText().toString();
		// The entry is the plain concatenation of the four boxes, e.g. "1","2","3","4" gives
		// "1234", which is compared with the stored string.
		if (password.equals(inputPassword)) {
			// 重置密码验证锁
			MyApplication.getInstance().appLocked = false;
			Intent intent = new Intent(this, targetClass);
			// SINGLE_TOP reuses the target if it is already at the top of the task instead of
			// stacking a second copy. finish removes this screen, so back does not return to it.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			showError();
		}
	}

	/**
	 * Moves focus to a box, records it as active and hides any earlier error, so a new attempt
	 * clears the failure message on its first keystroke.
	 */
	public void focusEdit(int index) {
		pwdEdits[index].requestFocus();
		focusIndex = index;
		alertText.setVisibility(View.INVISIBLE);
	}

	// 显示错误信息，并清除输入
	public void showError() {
		alertText.setVisibility(View.VISIBLE);
		alertText.setText(R.string.pwd_input_fail);
		// focusIndex is reset before the boxes are cleared. Each setText("") fires its watcher,
		// and with index 0 the watchers for boxes 1 to 3 ignore it while the first one sees an
		// empty box. The clear therefore neither moves focus nor runs verification again.
		focusIndex = 0;
		for (int i = 0; i < 4; i++) {
			pwdEdits[i].setText("");
		}
		pwdEdits[0].requestFocus();
	}

	TextWatcher firstWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only forward movement happens here, because there is no box before box 0 to go back
			// to.
			if (focusIndex == 0 && s.length() > 0) {
				focusEdit(1);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	TextWatcher secondWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Text in box 1 moves focus to box 2, and an emptied box 1 moves it back to box 0. The
			// third watcher does the same one box later.
			if (focusIndex == 1) {
				if (s.length() > 0) {
					focusEdit(2);
				} else {
					focusEdit(0);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	TextWatcher thirdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (focusIndex == 2) {
				if (s.length() > 0) {
					focusEdit(3);
				} else {
					focusEdit(1);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	TextWatcher fourthWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (focusIndex == 3) {
				if (s.length() > 0) {
					// Focus stays on the last box. focusEdit is still called so the error text is
					// hidden before verifying.
					focusEdit(3);
					verifyPassword();
				} else {
					focusEdit(2);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	/**
	 * 重写物理按键onKeyDown方法，监听物理按键的点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		//监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back opens the home screen in a new task and finishes this screen, rather than going
			// back to the activity below it in this task.
			Intent home = new Intent(Intent.ACTION_MAIN);
			//在新任务中启动桌面
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			finish(); //关闭这个Activity
			flag = true;
		}
		else {
			// Other keys keep their default handling.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
}
