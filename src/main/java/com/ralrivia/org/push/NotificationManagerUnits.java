/*
 * Caches the system NotificationManager in a static field. Only the context passed on the first
 * call is used for the lookup, and later calls return the cached instance.
 */
package com.ralrivia.org.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 *通知管理类
 *
 */
public class NotificationManagerUnits {
	
	private static NotificationManager notificationManager;
	
	public static NotificationManager getInstance(Context context){
		if(notificationManager == null){
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

}
