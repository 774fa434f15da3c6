/*
 * Folder paths under the external storage root, computed once when the interface is initialised.
 * RecordReceiver creates recordDir on demand and saves each audio recording there.
 */
package com.fb.antiloss.storage;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
	
	public static String externalRoot = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	
	public static String recordDir=externalRoot+File.separator+"antiloss"+File.separator+"recode";
	public static String imageDir=externalRoot+File.separator+"antiloss"+File.separator+"images";
	
	
}
