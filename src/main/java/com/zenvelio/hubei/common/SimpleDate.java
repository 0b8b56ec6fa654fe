/*
 * Formats dates with a new SimpleDateFormat per call in the default locale and time zone, and
 * compares clock times by parsing both onto the same day.
 */
package com.zenvelio.hubei.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates for the live schedule: "yyyy-MM-dd" for requests, "MM月dd日" for tab titles.
 */
public class SimpleDate {
	public static String getShortDate() {
		return getDate(new Date());
	}

	public static String getCurrentMonthDay() {
		return getMonthDay(new Date());
	}

	public static String getDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String getMonthDay(Date date) {
		return new SimpleDateFormat("MM'月'dd'日'").format(date);
	}

	/**
	 * True when the time "HH:mm" is later than the other one, or the other is empty (nothing is
	 * playing); false when either does not parse.
	 */
	public static boolean timeCompare(String time, String other) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			Date date = format.parse(time);
			// An empty other returns true before it is parsed; equal times give false, as "20:00"
			// is not after "20:00".
			return "".equals(other) || date.after(format.parse(other));
		} catch (Exception e) {
			return false;
		}
	}
}
