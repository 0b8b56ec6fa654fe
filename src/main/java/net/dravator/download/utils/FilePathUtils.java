/*
 * Constant paths under a WKHB folder on external storage; CACHE_VIDEO_DIR is where DownRunnable
 * writes downloads. Interface fields are implicitly public static final.
 */
package net.dravator.download.utils;

import android.os.Environment;

import java.io.File;

public interface FilePathUtils{
	final static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + "WKHB/";

	final static String	CACHE_IMG_DIR_NAME = "CacheDir";
	final static String CACHE_IMG_DIR = SDCARD_ROOT_PATH + CACHE_IMG_DIR_NAME;
	final static String CACHE_VIDEO_DIR = SDCARD_ROOT_PATH + "DOWNLOAD";
	
	final static String CRASHHANDLER_TEXTDIR = SDCARD_ROOT_PATH + "textfileDir/";
	
}
