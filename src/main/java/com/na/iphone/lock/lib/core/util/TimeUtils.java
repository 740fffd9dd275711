package com.na.iphone.lock.lib.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * The current time as the lock clock shows it: "HH:mm", or "h:mm" without an AM/PM marker.
	 */
	public static String formatTime(boolean use24Hour) {
		return new SimpleDateFormat(use24Hour ? "HH:mm" : "h:mm", Locale.US).format(new Date());
	}
}
