/*
 * Application subclass that publishes itself as a static instance and sets up download state at
 * startup. onCreate stores the instance first, so a DownRunnable constructor can get a context,
 * then hands DownloadUtils its DAO and loads the pending list. Nothing here starts a download;
 * that is left to callers of DownloadUtils.startDownFile.
 */
package net.dravator.download.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.impl.DownLoadDao;

public class MainApplication extends Application {
	private boolean inActivity = false;
	private static MainApplication _application;
	/**
	 * Activities passed to setActivity are kept here; nothing in this class removes them.
	 */
	private List<Activity> allActiivty = new ArrayList<Activity>();
	private Bundle bundle;

	public static MainApplication getAppInstance() {
		return _application;
	}

	public boolean isInActivity() {
		return inActivity;
	}

	public void setInActivity(boolean inActivity) {
		this.inActivity = inActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_application = this;
		DownloadUtils.setBaseDao(new DownLoadDao(this));
		DownloadUtils.initDownList();
	}
	
	public void setActivity(Activity activity){
		allActiivty.add(activity);
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
