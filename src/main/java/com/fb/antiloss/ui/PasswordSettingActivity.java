/*
 * Sets, checks, removes and changes the four-box password through a small state machine. initViews
 * reads the stored password and the pwdState extra to choose the prompt and title. The same
 * focus-moving TextWatchers as the confirm screen call checkInput once the fourth box is filled.
 * checkInput joins the boxes and, based on whether a password exists, pwdState and step, does one
 * of three things: moves to the next prompt and clears the boxes; saves the password and state
 * through AppSettings and finishes; or calls showError, which clears the boxes but keeps step.
 */
package com.fb.antiloss.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.view.TopTitleBar;

/*
 * 密码设置界面类
 */

public class PasswordSettingActivity extends BaseActivity {

	private TopTitleBar titleBar;
	private TextView tipText; // 提示文本框
	private TextView alertText;// 警报文本框
	EditText[] pwdEdits; // 密码输入框的数组
	int focusIndex = 0;// 当前的焦点是第一个密码输入框。

	private String password = null;// 当前密码
	private AppSettings settings;// 存储的设置
	/**
	 * 0 asks for the current password twice and enables it, 1 removes it, and 2 changes it. Taken
	 * from the pwdState extra, and -1 if the extra is absent.
	 */
	private int pwdState = 0;// 密码操作类型（意图中的pwdState）
	/**
	 * 0 is the first entry and 1 the second. 2 is used only by the change flow, for the retyped
	 * new password. showError never resets it, so a failed entry repeats the same step.
	 */
	private int step = 0;// 当前状态：(验证、第一次输入、重新输入)
	/**
	 * Holds the first entry when no password exists, until the second entry confirms it.
	 */
	private String firstPassword;// 存储第一个密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_setting);
		//初始化界面
		initViews(); 
	}

	//初始化界面
	private void initViews() {
		//id为tip_tv的TextView控件设置成提示文本框 id为alert_tv的TextView控件警报文本框
		tipText = (TextView) findViewById(R.id.tip_tv);
		alertText = (TextView) findViewById(R.id.alert_tv);
		//获取应用设置的唯一实例
		settings = AppSettings.getInstance(this);
		//获取当前密码
		password = settings.getPassword();
		//定义四位密码的输入框
		pwdEdits = new EditText[4];
		pwdEdits[0] = (EditText) findViewById(R.id.pw_edit1);
		pwdEdits[1] = (EditText) findViewById(R.id.pw_edit2);
		pwdEdits[2] = (EditText) findViewById(R.id.pw_edit3);
		pwdEdits[3] = (EditText) findViewById(R.id.pw_edit4);
		// 获取意图中的密码操作类型
		pwdState = getIntent().getIntExtra("pwdState", -1);

		// An empty stored password means none is set. pwdState is then ignored and the title bar
		// is left untouched. When a password exists, a pwdState other than 0, 1 or 2 sets neither
		// the tip nor the title.
		if (password.equals("")){
			//从资源中获取未设置提示信息
			tipText.setText(getResources().getString(R.string.set_pwd));
		}else {
			//如果密码不为空,根据密码操作类型设置界面
			if (pwdState == 0){
				//初始化标题栏
				initTitleBar();
				tipText.setText(getResources().getString(R.string.input_pwd));
			}else if (pwdState == 1){
				//初始化空标题栏
				initEmptyTitleBar();
				tipText.setText(getResources().getString(R.string.cancel_input_pwd));
			}else if (pwdState == 2) {
				//初始化标题栏
				initTitleBar();
				tipText.setText(getResources().getString(R.string.input_old_pwd));
			}
		}

		pwdEdits[0].setFocusable(true);
		pwdEdits[0].setFocusableInTouchMode(true);
		pwdEdits[0].requestFocus();
		InputMethodManager sysService = (InputMethodManager) pwdEdits[0]
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		sysService.showSoftInput(pwdEdits[0], 0);
		// 设置监听器侦听器
		pwdEdits[0].addTextChangedListener(firstWatcher);
		pwdEdits[1].addTextChangedListener(secondWatcher);
		pwdEdits[2].addTextChangedListener(thirdWatcher);
		pwdEdits[3].addTextChangedListener(fourthWatcher);
	}

	//初始化标题栏，标题为set_pwd
	private void initTitleBar() {
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.set_pwd));
	}
	//初始化空标题栏
	private void initEmptyTitleBar() {
		//获取id为top_title_bar的控件
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		//设置这个控件的title为空
		titleBar.setTitle("");
	}

	//聚焦输入框当前密码序列号为index的密码输入框，隐藏提示信息
	public void focusEdit(int index) {
		pwdEdits[index].requestFocus();
		focusIndex = index;
		alertText.setVisibility(View.INVISIBLE);
	}

	//检测输入的密码是否正确
	public void checkInput() {
		String inputPassword;

		if (password.equals("")){//尚未设置密码
			inputPassword = pwdEdits[0].getText().toString()
					+ pwdEdits[1].getText().toString()
					+ pwdEdits[2].getText().toString()
					+ pwdEdits[3].getText().toString();
			
			// Step 0 keeps the entry in firstPassword and clears the boxes for the confirmation.
			// focusIndex is zeroed first, so clearing the boxes does not set off the watchers.
			if (step == 0){
				step = 1;
				focusIndex = 0;
				tipText.setText(getResources().getString(R.string.input_one_time));
				pwdEdits[0].requestFocus();
				firstPassword = inputPassword;
				//重置四位密码输入框
				for (int i = 0; i < 4; i++){
					pwdEdits[i].setText("");
				}
			}else if (step == 1){//验证
				// A mismatch leaves step at 1 and firstPassword unchanged, so only the
				// confirmation is retyped. For example, 1234 then 1243 shows the error, and the
				// next entry is checked against 1234 again.
				if (firstPassword.equals(inputPassword)){
					//设置密码
					settings.setPassword(inputPassword);
					//使用密码
					settings.setPasswordState(1);
					finish();
				}else {
					showError();
				}
			}
		}else {
			switch (pwdState){
			case 0: //验证
				inputPassword = pwdEdits[0].getText().toString()
								+ pwdEdits[1].getText().toString()
								+ pwdEdits[2].getText().toString()
								+ pwdEdits[3].getText().toString();
				if (password.equals(inputPassword)){
					
					// In this mode the current password must match twice: the first match moves to
					// step 1, and the second saves it again with state 1.
					if (step == 0){
						step = 1;
						focusIndex = 0;
						tipText.setText(getResources().getString(R.string.input_one_time));
						pwdEdits[0].requestFocus();
						//重置四位密码输入框
						for (int i = 0; i < 4; i++){
							pwdEdits[i].setText("");
						}
					}else {
						settings.setPassword(inputPassword);
						settings.setPasswordState(1);
						finish();
					}
				}else {
					showError();
				}
				break;
			case 1://取消密码
				inputPassword = pwdEdits[0].getText().toString()
							+ pwdEdits[1].getText().toString()
							+ pwdEdits[2].getText().toString()
							+ pwdEdits[3].getText().toString();
				if (password.equals(inputPassword)){

					// Removal keeps the matched password stored and only sets the state to 0.
					settings.setPassword(inputPassword);
					settings.setPasswordState(0);
					finish();
				}else {
					showError();
				}
				break;
			case 2://更改
				inputPassword = pwdEdits[0].getText().toString()
							+ pwdEdits[1].getText().toString()
							+ pwdEdits[2].getText().toString()
							+ pwdEdits[3].getText().toString();
				// In the change flow, step 0 needs the old password, step 1 takes any entry as the
				// new one, and step 2 needs that new entry again. The step != 1 test sends every
				// step-1 entry to the else branch, even one equal to the old password.
				if (password.equals(inputPassword) && step != 1){
					switch (step){
					case 0:
						step = 1;
						focusIndex = 0;
						tipText.setText(R.string.input_new_pwd);
						pwdEdits[0].requestFocus();
						//重置四位密码输入框
						for (int i = 0; i < 4; i++){
							pwdEdits[i].setText("");
						}
						break;
					case 2:
						// Only the password is saved here; the change flow leaves the password
						// state as it is.
						settings.setPassword(inputPassword);
						finish();
						break;
					}
				}else {
					if (step == 1){
						// The new entry replaces the in-memory password, so the step-2 check
						// compares against it. For example, with old 1111 and new 2222, step 2
						// accepts 2222 and saves it.
						step = 2;
						focusIndex = 0;
						password = inputPassword;
						tipText.setText(R.string.input_Retype_new_pwd);
						pwdEdits[0].requestFocus();
						//重置四位密码输入框
						for (int i = 0; i < 4; i++){
							pwdEdits[i].setText("");
						}
					}else {
						// A wrong old password at step 0 or a wrong retype at step 2 keeps the
						// current step.
						showError();
					}
				}
				break;
			}
		}
	}

	//显示错误信息，并清除输入
	public void showError() {
		alertText.setVisibility(View.VISIBLE); //警报文本框出现
		alertText.setText(R.string.pwd_input_fail); //显示密码输出失败信息
		// Zeroed before the boxes are cleared, so the watchers fired by setText("") ignore the
		// clear.
		focusIndex = 0;
		for (int i = 0; i < 4; i++) {
			pwdEdits[i].setText("");//重置四位密码输入框
		}
		pwdEdits[0].requestFocus();
	}
	
	TextWatcher firstWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (focusIndex == 0 && s.length() > 0){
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
			// Text moves focus forward to box 2, and an emptied box 1 moves it back to box 0. The
			// third watcher does the same one box later.
			if (focusIndex == 1){
				if (s.length() > 0){
					focusEdit(2);
				}else {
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
			if (focusIndex == 2){
				if (s.length() > 0){
					focusEdit(3);
				}else {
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
			if (focusIndex == 3){
				if (s.length() > 0){
					// focusEdit hides the error before checkInput runs. Every path in checkInput
					// that clears the boxes sets focusIndex to 0 first.
					focusEdit(3);
					checkInput();
				}else {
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
}
