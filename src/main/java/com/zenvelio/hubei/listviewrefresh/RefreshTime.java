/*
 * Builds a local-time stamp as year/month/day hours:minutes:seconds, padding only the time fields
 * to two digits. beforeUpdateDate returns the stamp, and currentUpdateData stores it in
 * SharedPreferences.
 */
package com.zenvelio.hubei.listviewrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class RefreshTime {
	private static String getDate() {
		String date = "";
		Calendar c = Calendar.getInstance();
		date += c.get(Calendar.YEAR) + "/";
		// Calendar.MONTH counts from 0. The int addition runs before the string concatenation, so
		// a value of 2 prints as "3/".
		date += c.get(Calendar.MONTH) + 1 + "/";
		date += c.get(Calendar.DAY_OF_MONTH) + " ";
		String day = c.get(Calendar.HOUR_OF_DAY) + "";
		day = formatDate(day);
		date += day + ":";
		day = c.get(Calendar.MINUTE) + "";
		day = formatDate(day);
		date += day + ":";
		day = c.get(Calendar.SECOND) + "";
		day = formatDate(day);
		date += day;
		return date;
	}

	private static String formatDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			// Pads single digits only, so "7" becomes "07".
			if (date.length() == 1) {
				date = "0" + date;
			}
		}
		return date;
	}

	/**
	 * 滑动列表前获取当前时间作为更新时间
	 * @param context
	 */
	public static String beforeUpdateDate(Context context){
		return getDate();
	}
	/**
	 * 滑动结束保存当次更新时间
	 * @param context
	 */
	public static void currentUpdateData(Context context){
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("refresh_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
		sharedEdit.putString("update_date",getDate());
		// commit writes to disk on the calling thread.
		sharedEdit.commit();
	}
}
