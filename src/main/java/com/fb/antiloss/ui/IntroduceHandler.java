/*
 * Handles message 1 by showing the fragment's introBitmap, but only while the fragment is resumed
 * and its image view exists.
 */
package com.fb.antiloss.ui;

import android.os.Handler;
import android.os.Message;

class IntroduceHandler extends Handler{
	final IntroduceFragment fragment;

	IntroduceHandler(
			IntroduceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && fragment.isResumed() && fragment.imageView != null) {
			fragment.imageView.setImageBitmap(fragment.introBitmap);
		}
	}
}
