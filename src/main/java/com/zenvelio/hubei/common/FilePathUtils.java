/*
 * Declares storage path constants, all built from one folder under external storage; as interface
 * fields they are implicitly public static final and are resolved once when the interface
 * initialises.
 */
package com.zenvelio.hubei.common;

import android.os.Environment;

import java.io.File;

public interface FilePathUtils {

	final static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory()+ File.separator+"WKHB3.1/";

	final static String START_IMAGE_DIR = SDCARD_ROOT_PATH + "startImage" + "/";


	final static String CACHE_IMG_DIR_NAME = "CacheDir";
	final static String CRASHHANDLER_DIR = SDCARD_ROOT_PATH + "crash/";
	/**
	 * Unlike the crash and start-image paths, this and CACHE_VIDEO_DIR have no trailing slash.
	 */
	final static String CACHE_IMG_DIR = SDCARD_ROOT_PATH + CACHE_IMG_DIR_NAME;
	final static String CACHE_VIDEO_DIR = SDCARD_ROOT_PATH + "DOWNLOAD";
	final static String CRASHHANDLER_TEXTDIR = SDCARD_ROOT_PATH + "textfileDir/";


	final static String SHARE_IMG_FILENAME = "share_img.jpg";
	
}
