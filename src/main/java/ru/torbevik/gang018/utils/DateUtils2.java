/*
 * Parses and formats the app's date strings with SimpleDateFormat and compares dates against the
 * current moment. The parsing helpers never throw: any failure, null included, yields the current
 * time, and the comparison helpers build on that fallback. A new formatter is made on each call,
 * and every pattern uses the shared DEFAULT_LOCALE.
 */
package ru.torbevik.gang018.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class DateUtils2 {

	/**
	 * Read on every format and parse; it is public and non-final, so reassigning it changes all
	 * later results.
	 */
	public static Locale DEFAULT_LOCALE = Locale.getDefault();
	
	/**
	 * A null string still reaches parseDate, which falls back to now, and the null check then
	 * returns true.
	 */
	public static boolean isInPast(String dateTimeStr) {
		Date currentDate = new Date();
		Date cardExpirationDate = parseDate(dateTimeStr);
		return dateTimeStr == null || cardExpirationDate.before(currentDate);
	}

	public static boolean isPastDate(final Date date) {
		Date currentDate = new Date();
		return date == null || date.before(currentDate);
	}

	public static boolean isInFuture(final Date date) {
		// Requires a non-null date.
		return date.after(new Date());
	}

	public static String currentDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", DEFAULT_LOCALE);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(new Date());
	}

	public static String formatDateLong(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", DEFAULT_LOCALE);
		return sdf.format(parseDate(date));
	}

	/**
	 * Reads a yyyy-MM-dd value as UTC midnight; unparsable or null input returns the current time
	 * instead of failing.
	 */
	public static Date parseDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DEFAULT_LOCALE);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d;
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
			d = new Date();
		}
		return d;
	}

	public static String formatShortDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", DEFAULT_LOCALE);
		return sdf.format(parseDateTime(date));
	}

	public static String formatDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", DEFAULT_LOCALE);
		return sdf.format(parseDateTime(date));
	}

	/**
	 * Parses a yyyy-MM-dd'T'HH:mm:ss value as UTC. Text after the seconds is ignored because parse
	 * matches only from the start, and on failure the current time is returned.
	 */
	public static Date parseDateTime(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DEFAULT_LOCALE);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d;
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
			d = new Date();
		}
		return d;
	}

	/**
	 * Epoch milliseconds do not depend on the calendar's zone, so the GMT zone does not change the
	 * result.
	 */
	public static long currentTimeMillisGmt() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00:00"));
		return calendar.getTimeInMillis();
	}

	public static long currentTimeSecondsGmt() {
		// Integer division truncates, so 1999 ms gives 1 s.
		return currentTimeMillisGmt() / 1000;
	}

	public static Date dateAfterDays(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	public static String formatCalendar(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", DEFAULT_LOCALE);
		return sdf.format(calendar.getTime());
	}

	public static String getYear(String date) {
		Date d = parseDate(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", DEFAULT_LOCALE);
		return sdf.format(d);
	}

	public static boolean isDateTodayOrLater(Date date) {
		return isOnOrAfterToday(date);
	} 

	/**
	 * Compares full instants, not days, so a time earlier today returns false. current is taken
	 * before parsing, so an unparsable string falls back to a moment not before it and returns
	 * true.
	 */
	public static boolean isTodayOrLater(String date) {
		if (date == null) return false;
		Calendar current = Calendar.getInstance(DEFAULT_LOCALE);	        

		Calendar parsed = parseCalendar(date);

		return isNotBefore(parsed, current);
	}

	public static boolean isOnOrAfterToday(Date dateAsDate) {
		if (dateAsDate == null) return false;
		Calendar parsed =  Calendar.getInstance();
		parsed.setTime(dateAsDate);
		Calendar current = Calendar.getInstance(DEFAULT_LOCALE);	        

		return isNotBefore(parsed, current);
	}

	public static boolean isBeforeToday(String date) {
		// True only for a strictly earlier calendar day. Null gives false because
		// parseCalendar(null) falls back to now, which is the same day.
		return !isTodayOrLater(date) && !DateUtils.isSameDay(parseCalendar(date),  Calendar.getInstance());
	}

	private static boolean isNotBefore(Calendar parsed, Calendar current) {
		return parsed.compareTo(current) >= 0;
	}

	public static boolean isNotBeforeDate(Date date1, Date date2) {
		if (date1 == null || date2 == null) return false;
		Calendar parsed1 = Calendar.getInstance();
		Calendar parsed2 = Calendar.getInstance();
		parsed1.setTime(date1);
		parsed2.setTime(date2);
		return isNotBefore(parsed1, parsed2);
	}

	/**
	 * Works like parseDate but uses the default time zone instead of UTC.
	 */
	public static Date parseShortDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DEFAULT_LOCALE);
		Date d;
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
			d = new Date();
		}
		return d;
	}

	public static Calendar parseCalendar(String date) {
		Date dateAsDate = DateUtils2.parseDateTime(date);
		Calendar parsed = Calendar.getInstance();
		parsed.setTime(dateAsDate);
		return parsed;
	}
}
