/*
 * Sends log lines to android.util.Log under a tag built from the category, and runs String.format
 * on the message only when arguments are given; each public method writes at the Log level of its
 * name.
 */
package com.cyrolio.de.weltderwunder.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Logging onto android.util.Log with a category as the tag; the message is formatted only when
 * arguments are given.
 */
public final class DpsLog {
	private DpsLog() {
	}

	public static void v(DpsLogCategory category, String format, Object... args) {
		Log.v(tag(category), message(format, args));
	}

	public static void d(DpsLogCategory category, String format, Object... args) {
		Log.d(tag(category), message(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args) {
		Log.w(tag(category), message(format, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.w(tag(category), message(format, args), throwable);
	}

	public static void e(DpsLogCategory category, String format, Object... args) {
		Log.e(tag(category), message(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
		Log.e(tag(category), message(format, args), throwable);
	}

	public static void e(DpsLogCategory category, Throwable throwable) {
		// The throwable's toString, which is its class name plus any message, becomes the text of
		// the line.
		Log.e(tag(category), String.valueOf(throwable), throwable);
	}

	private static String tag(DpsLogCategory category) {
		// ACTIVITY, for example, gives the tag "Dps.ACTIVITY".
		return "Dps." + category.name();
	}

	private static String message(String format, Object... args) {
		// Without arguments the format is logged as it stands, so "100%" prints unchanged; with
		// arguments Locale.US fixes the number format, so %.1f of 2.5 gives "2.5" on any device.
		return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
	}
}
