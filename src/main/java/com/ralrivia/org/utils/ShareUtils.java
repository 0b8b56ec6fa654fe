/*
 * Lazily creates one shared wrapper around a private preferences file opened through the
 * application context; every setter commits synchronously before returning, and each getter falls
 * back to a fixed default for a missing key: empty string, false, -1 or 0.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file IShareUtils.SHARENAME.
 */
public class ShareUtils {
	/**
	 * Set on the first getInstance call; contexts passed on later calls are ignored.
	 */
	private static ShareUtils instance;
	private SharedPreferences share;

	private ShareUtils(Context context) {
		share = context.getApplicationContext().getSharedPreferences(IShareUtils.SHARENAME, Context.MODE_PRIVATE);
	}

	public static synchronized ShareUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtils(context);
		}
		return instance;
	}

	public String getStringValues(String key) {
		return share.getString(key, "");
	}

	public void setStringValues(String key, String value) {
		share.edit().putString(key, value).commit();
	}

	public boolean getBooleanValues(String key) {
		return share.getBoolean(key, false);
	}

	public void setBooleanValues(String key, boolean value) {
		share.edit().putBoolean(key, value).commit();
	}

	public int getIntValues(String key) {
		// A stored -1 cannot be told apart from a missing key.
		return share.getInt(key, -1);
	}

	public void setIntValues(String key, int value) {
		share.edit().putInt(key, value).commit();
	}

	public float getFloatValues(String key) {
		return share.getFloat(key, 0f);
	}

	public void setFloatValues(String key, float value) {
		share.edit().putFloat(key, value).commit();
	}

	public void removeShareValues(String key) {
		share.edit().remove(key).commit();
	}
}
