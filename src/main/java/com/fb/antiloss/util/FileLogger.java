/*
 * Appends timestamped lines to a text file under external storage when the static enabled flag is
 * set. With the flag false, as initialized, a call only makes sure the log directory exists.
 */
package com.fb.antiloss.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileLogger {
	private static boolean enabled = false;

	public static String baseDir = Environment.getExternalStorageDirectory()
			+ "/dTracing/";
	public static String logDir = baseDir + "/Log/";

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static String logFileName = "dTracing.txt";

	public static void writeLog(String str) {
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File logFile = new File(logDir, logFileName);
		if (enabled) {
			Calendar cTime = Calendar.getInstance();
			cTime.setTimeInMillis(System.currentTimeMillis());
			String time = dateFormat.format(cTime.getTime());
			// Any failure while opening or writing the file is silently dropped.
			try {
				FileWriter writer = new FileWriter(logFile, true);
				BufferedWriter out = new BufferedWriter(writer);
				// Each entry is the time, then "-->", then the text, followed by CRLF and appended
				// to the end of the file.
				String outText = time + "-->" + str;
				out.write(outText);
				out.write("\r\n");
				out.close();
				writer.close();
			} catch (Exception ex) {
			}
		}
	}
}
