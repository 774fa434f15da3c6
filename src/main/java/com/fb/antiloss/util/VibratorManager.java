/*
 * Singleton over the system Vibrator that either cancels vibration or runs a four-value pattern.
 */
package com.fb.antiloss.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager {
	
	private static VibratorManager instance;
	
	private static Vibrator vibrator;
	
	private VibratorManager(Context context){
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static VibratorManager getInstance(Context context){
		if (instance == null) {
			instance = new VibratorManager(context);
		}
		return instance;
	}
	
	public void cancel(){
		vibrator.cancel();
	}
	
	public void vibrate(long firstWaitTime, long onTime, long firstOffTime , long secondOffTime, int repeat){
		// Android reads the array as alternating off and on durations, starting with a wait, so
		// the fourth value is a vibration time. repeat is the index to loop from, or -1 to play
		// once.
		vibrator.vibrate(new long[] {firstWaitTime, onTime, firstOffTime, secondOffTime }, repeat);
	}
}
