/*
 * A single eager instance is installed as the process-wide default handler by init, which first
 * saves the handler it replaces; each crash then writes its stack trace to a timestamped file and
 * passes the exception on.
 */
package com.zenvelio.hubei.application;

import android.content.Context;
import android.util.Log;

import com.zenvelio.hubei.common.FilePathUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes each uncaught exception to a file in FilePathUtils.CRASHHANDLER_DIR, then hands it to
 * the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(FilePathUtils.CRASHHANDLER_DIR);
			dir.mkdirs();
			String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "crash log not written", e);
		}
		// With no saved handler, the exception goes no further than the log file.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
