/*
 * Watches the second password digit field. If focusIndex is greater than 1 before an edit, it
 * clears the first field. When an edit inserts text without replacing any, it calls focusEdit(2).
 */
package com.fb.antiloss.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SettingSecondDigitWatcher implements TextWatcher{
	final PasswordSettingActivity activity;
	
	SettingSecondDigitWatcher(PasswordSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
		if(activity.focusIndex > 1){
			activity.pwdEdits[0].setText("");
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// before == 0 means no characters were replaced, as when typing into the field. A deletion
		// has before > 0, so it does not move focus.
		if(before == 0){
			activity.focusEdit(2);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
