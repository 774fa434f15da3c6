/*
 * Gates android.util.Log calls on the static level: each method logs only when level is above its
 * own constant. So level 0 silences all of them, and level 4 enables info, warn and error but not
 * debug.
 */
package com.fb.antiloss.util;

import android.util.Log;

/**
 * 日志工具类
 */

public class Logger {
	
	public static String tag = "CALM";

	public static int level = 0;

	public static int LEVEL_VERBOSE = 5;
	public static int LEVEL_DEBUG = 4;
	public static int LEVEL_INFO = 3;
	public static int LEVEL_WARN = 2;
	public static int LEVEL_ERROR = 1;

	public static void info(String string) {
		if (level > LEVEL_INFO) {
			Log.i(tag, string);
		}
	}

	/**
	 * The tag parameter shadows the static tag field.
	 */
	public static void infoWithTag(String tag, String string) {
		if (level > LEVEL_INFO) {
			Log.i(tag, string);
		}
	}

	public static void debug(String string) {
		if (level > LEVEL_DEBUG) {
			Log.d(tag, string);
		}
	}

	public static void errorWithTag(String tag, String string) {
		if (level > LEVEL_ERROR) {
			Log.e(tag, string);
		}
	}

	public static void warn(String string) {
		if (level > LEVEL_WARN) {
			Log.w(tag, string);
		}
	}

	public static void error(String string) {
		if (level > LEVEL_ERROR) {
			Log.e(tag, string);
		}
	}

	public static void verbose(String string) {
		// Verbose output needs level 6 or higher.
		if (level > LEVEL_VERBOSE) {
			Log.v(tag, string);
		}
	}

}
