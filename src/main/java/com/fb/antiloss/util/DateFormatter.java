/*
 * Formats a date with the given pattern, building a new SimpleDateFormat on every call; a null
 * date yields an empty string.
 */
package com.fb.antiloss.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

	@SuppressLint("SimpleDateFormat")
	public static String format(Date date, String pattern) {
		if (null == date) {
			return "";
		} else {
			DateFormat dateFormat = new SimpleDateFormat(pattern);
			return dateFormat.format(date);
		}
	}
}
