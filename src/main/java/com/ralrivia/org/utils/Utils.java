/*
 * Unrelated static helpers that share no state; each works only on its arguments and the given
 * context.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
	/**
	 * dip转px
	 */
	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 is 5.0, cast to 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 拨打电话(打开拨号界面)
	 */
	public static void callPhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * "时:分:秒" 转为秒数; a part that is missing or not a number ends the sum.
	 */
	public static int getTimeStr2Int(String time) {
		int seconds = 0;
		try {
			String[] parts = time.split(":");
			// Parts are added in order, so "1:30" keeps 5400 from the first two before parts[2]
			// throws, and a null time gives 0.
			seconds += Integer.valueOf(parts[0]) * 3600;
			seconds += Integer.valueOf(parts[1]) * 60;
			seconds += Integer.valueOf(parts[2]);
		} catch (Exception e) {
		}
		return seconds;
	}

	/**
	 * 是否为联通手机号码 (130-132, 145, 155, 156, 176, 185, 186)
	 */
	public static boolean isUnicomMobile(String phone) {
		return phone != null && phone.matches("1(3[0-2]|45|5[56]|76|8[56])\\d{8}");
	}
}
