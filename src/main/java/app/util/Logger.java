/*
 * Wraps android.util.Log with one on/off flag per level and a 3000-character cap on most messages.
 * Overloads that take a tag or Class log under that tag, using the class's simple name. The
 * single-argument forms build the tag from the calling class on the stack and prefix the message
 * with the thread id and the calling method's name. All flags start enabled, and the class has no
 * setters for them.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 调试日志
 *
 *
 */
public class Logger {
	private static boolean errorEnabled = true;
	private static boolean debugEnabled = true;
	private static boolean warnEnabled = true;
	private static boolean infoEnabled = true;
	private static boolean verboseEnabled = true;

	public static void debug(String info) {
		if (debugEnabled) {
			Log.d(getCallerClassName(), formatWithCaller(truncate(info)));
		}
	}

	public static void info(String tag, String msg) {
		if (infoEnabled) {
			// Applies the same empty and 3000-character rules as truncate, done inline.
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			} else if (msg.length() > 3000) {
				msg = msg.substring(0, 3000);
			}

			Log.i(tag, msg);
		}
	}

	public static void error(Class<?> clazz, String msg, Throwable t) {
		if (errorEnabled) {
			Log.e(clazz.getSimpleName(), Logger.truncate(msg), t);
		}
	}

	public static void error(String tag, String msg, Throwable t) {
		if (errorEnabled) {

			Log.e(tag, Logger.truncate(msg), t);
		}
	}

	public static void debug(Class<?> clazz, String msg) {
		if (debugEnabled) {

			Log.d(clazz.getSimpleName(), Logger.truncate(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {

			Log.d(tag, Logger.truncate(msg));
		}
	}

	/**
	 * it will be controlled by info_enabled
	 */
	public static void info(Class<?> clazz, String msg) {
		if (infoEnabled) {

			Log.i(clazz.getSimpleName(), Logger.truncate(msg));
		}
	}

	/**
	 * it will be controlled by info_enabled
	 */
	public static void info(String msg) {
		if (infoEnabled) {
			Log.i(getCallerClassName(), formatWithCaller(truncate(msg)));
		}
	}

	public static void warn(Class<?> clazz, String msg) {
		if (warnEnabled) {

			Log.w(clazz.getSimpleName(), Logger.truncate(msg));
		}
	}

	public static void info2(String info) {
		// Logs at info level but is switched by warnEnabled.
		if (warnEnabled) {
			Log.i(getCallerClassName(), formatWithCaller(truncate(info)));

		}
	}

	public static void warn(String tag, String msg) {
		if (warnEnabled) {
			Log.w(tag, Logger.truncate(msg));
		}
	}


	public static void error(Class<?> clazz, String msg) {
		if (errorEnabled) {
			Log.e(clazz.getSimpleName(), Logger.truncate(msg));
		}
	}

	public static void info3(String info) {
		// Logs at info level but is switched by errorEnabled.
		if (errorEnabled) {
			Log.i(getCallerClassName(), formatWithCaller(truncate(info)));

		}
	}

	public static void error(String tag, String msg) {
		if (errorEnabled) {
			Log.e(tag, Logger.truncate(msg));
		}
	}


	public static void info4(String info) {
		// Logs at info level but is switched by verboseEnabled.
		if (verboseEnabled) {

			Log.i(getCallerClassName(), formatWithCaller(truncate(info)));
		}
	}

	public static void verbose(String tag, String msg) {
		if (verboseEnabled) {
			// Unlike the other methods, msg is passed through without truncation.
			Log.v(tag, msg);
		}
	}

	private static String getCallerClassName() {
		StackTraceElement[] stElements = new Throwable().fillInStackTrace()
				.getStackTrace();
		String callerClassName = "";
		// Index 2 skips this helper and the public Logger method that called it. The tag is
		// therefore the caller's class with its package cut off; for example, app.ui.MainActivity
		// gives MainActivity.
		for (int i = 2; i < stElements.length; i++) {
			if (!stElements[i].getClass().equals(Logger.class)) {
				callerClassName = stElements[i].getClassName();
				callerClassName = callerClassName.substring(callerClassName
						.lastIndexOf('.') + 1);
				return callerClassName;
			}
		}
		return callerClassName;
	}

	private static String formatWithCaller(String message) {
		StackTraceElement[] stElements = new Throwable().fillInStackTrace()
				.getStackTrace();
		String caller = "";
		for (int i = 2; i < stElements.length; i++) {
			if (!stElements[i].getClass().equals(Logger.class)) {
				caller = stElements[i].getMethodName();
				break;
			}
		}
		// Uses the same frame depth as getCallerClassName; for example, thread 1 and method
		// onCreate give "[1] onCreate: message".
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread()
				.getId(), caller, message);
	}

	private static String truncate(String message) {
		// Null or empty becomes "", and anything longer than 3000 characters keeps only its first
		// 3000.
		if (TextUtils.isEmpty(message)) {
			message = "";
		} else if (message.length() > 3000) {
			message = message.substring(0, 3000);
		}

		return message;
	}
}
