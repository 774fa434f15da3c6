/*
 * Reports whether a running process whose name equals the app's package name has foreground
 * importance. A null process list or no match gives false.
 */
package com.fb.antiloss.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundChecker {

	public static boolean isAppInForeground(Context cxt) {
		ActivityManager am = (ActivityManager) cxt.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String curPkgName = cxt.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Only the process named exactly like the package counts, so processes with other
				// names are skipped.
				if (appProcess.processName.equals(curPkgName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
