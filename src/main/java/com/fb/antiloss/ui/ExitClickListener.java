package com.fb.antiloss.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes MainActivity whichever button is pressed.
 */
class ExitClickListener implements DialogInterface.OnClickListener{
	final MainActivity activity;
	ExitClickListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
