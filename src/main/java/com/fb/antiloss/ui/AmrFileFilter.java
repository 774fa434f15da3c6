/*
 * Accepts file names ending in ".amr". The match is case-sensitive, and the directory is ignored.
 */
package com.fb.antiloss.ui;

import java.io.File;
import java.io.FilenameFilter;

class AmrFileFilter implements FilenameFilter {
	public final static String EXTENSION = ".amr";

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(EXTENSION);
	}

}
