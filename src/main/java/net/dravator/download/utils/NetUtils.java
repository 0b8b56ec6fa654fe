/*
 * Forwards both network checks unchanged to the app's own NetUtils, so the download module gets
 * the same answers.
 */
package net.dravator.download.utils;

import android.content.Context;

public class NetUtils {
	public static boolean isNetworkAvailable(Context context) {
		return com.ralrivia.org.utils.NetUtils.isNetworkAvailable(context);
	}

	public static boolean isNetWifi(Context context) {
		return com.ralrivia.org.utils.NetUtils.isNetWifi(context);
	}
}
