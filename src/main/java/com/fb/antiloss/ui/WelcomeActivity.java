/*
 * Splash screen: shows a full-screen image, warms up the AlarmSoundPlayer instance, and after 1800
 * ms runs StartMainRunnable with this activity.
 */
package com.fb.antiloss.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.util.AlarmSoundPlayer;

//首次欢迎用户的界面
public class WelcomeActivity extends Activity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.drawable.welcome_bg); 
		setContentView(view); 
		AlarmSoundPlayer.getInstance(this);//预先初始化铃声播放器
		//主要是用于处理延迟任务
		handler.postDelayed(new StartMainRunnable(this), 1800L);	//主要是欢迎界面的显示时间
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pending callbacks are dropped only when finishing, so the delayed runnable cannot run
		// after the screen has gone.
		if (isFinishing()) {
			//删除所有回调和消息。
			handler.removeCallbacksAndMessages(null);
		}
	}
}
