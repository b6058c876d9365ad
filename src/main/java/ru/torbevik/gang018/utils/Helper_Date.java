/*
 * Formats a subscription end date with the app's default locale, spelling the month out in full.
 */
package ru.torbevik.gang018.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date texts of the profile screen.
 */
public final class Helper_Date {

	private Helper_Date() {
	}

	/**
	 * The end date of a subscription as the profile shows it, e.g. "05 March 2030" (the day, the
	 * month's name and the year, as the other "till" texts of subscriptions write it).
	 */
	public static String getSubscriptionDateTillNewFormat(Calendar calendar) {
		// A new SimpleDateFormat is built on each call, so no instance is shared between threads;
		// that matters because the class is not thread-safe.
		return new SimpleDateFormat("dd MMMM yyyy", DateUtils2.DEFAULT_LOCALE).format(calendar.getTime());
	}
}
