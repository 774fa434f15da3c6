/*
 * Watches the third password digit field. If focusIndex is greater than 2 before an edit, it
 * clears the first field. When an edit inserts text without replacing any, it calls focusEdit(3).
 */
package com.fb.antiloss.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SettingThirdDigitWatcher implements TextWatcher{
	final PasswordSettingActivity activity;
	
	SettingThirdDigitWatcher(PasswordSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
		if(activity.focusIndex > 2){
			activity.pwdEdits[0].setText("");
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A deletion or replacement has before > 0 and leaves focus where it is; only a pure
		// insertion moves on.
		if(before == 0){
			activity.focusEdit(3);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
