/*
 * Static wrapper over android.util.Log. Each v/d/i/w/e overload maps its level 1 to 5 onto
 * Android's 2 to 6 and passes the text to println, which always writes. Filtering is left to
 * callers through isLoggable, which lets every level through once GlobalUtil.syncIsDebugMode has
 * found a debuggable build. Any object can serve as the tag; it is turned into text with
 * String.valueOf.
 */
package com.ellaza.android.mapbarmap.log;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * <b>描述:</b>日志工具。<br>
 * 通过 android.util.Log 输出，tag 为 {@link LogTag} 的名字（或给定的字符串）。<br>
 * 级别：1 verbose，2 debug，3 info，4 warn，5 error。<br>
 * 带 s 后缀的方法（ds、is ...）同时输出调用栈。<br>
 * <b>用法:</b>先用 {@link #isLoggable(Object, int)} 判断，再输出。
 */
public final class Log {

	private Log() {
	}

	/**
	 * 可调试版本中所有级别都输出；否则按 android 的设置（log.tag.* 属性，默认 info 及以上）。
	 *
	 * @param tag {@link LogTag} 或字符串
	 * @param level 1 到 5
	 */
	public static boolean isLoggable(Object tag, int level) {
		String name = String.valueOf(tag);
		// android 8.0 以前 isLoggable 不接受长于 23 个字符的 tag
		if (name.length() > 23) {
			name = name.substring(0, 23);
		}
		return GlobalUtil.isDebugMode() || android.util.Log.isLoggable(name, toAndroidLevel(level));
	}

	public static void v(Object tag, String msg) {
		println(1, tag, msg, null);
	}

	public static void v(Object tag, String msg, Throwable tr) {
		println(1, tag, msg, tr);
	}

	public static void v(Object tag, String format, Object... args) {
		// A Throwable as the third argument selects the Throwable overload instead of this one.
		// For example, v(tag, "n=%d", 3) logs "n=3", and a bad format throws from String.format.
		println(1, tag, String.format(format, args), null);
	}

	public static void d(Object tag, String msg) {
		println(2, tag, msg, null);
	}

	public static void d(Object tag, String msg, Throwable tr) {
		println(2, tag, msg, tr);
	}

	public static void d(Object tag, String format, Object... args) {
		println(2, tag, String.format(format, args), null);
	}

	public static void i(Object tag, String msg) {
		println(3, tag, msg, null);
	}

	public static void i(Object tag, String msg, Throwable tr) {
		println(3, tag, msg, tr);
	}

	public static void i(Object tag, String format, Object... args) {
		println(3, tag, String.format(format, args), null);
	}

	public static void w(Object tag, String msg) {
		println(4, tag, msg, null);
	}

	public static void w(Object tag, String msg, Throwable tr) {
		println(4, tag, msg, tr);
	}

	public static void w(Object tag, String format, Object... args) {
		println(4, tag, String.format(format, args), null);
	}

	public static void e(Object tag, String msg) {
		println(5, tag, msg, null);
	}

	public static void e(Object tag, String msg, Throwable tr) {
		println(5, tag, msg, tr);
	}

	public static void e(Object tag, String format, Object... args) {
		println(5, tag, String.format(format, args), null);
	}

	/** verbose，附调用栈 */
	public static void vs(Object tag, String msg) {
		// The Throwable is never thrown; it only captures the current call stack, which println
		// appends.
		println(1, tag, msg, new Throwable("stack"));
	}

	/** debug，附调用栈 */
	public static void ds(Object tag, String msg) {
		println(2, tag, msg, new Throwable("stack"));
	}

	/** info，附调用栈 */
	public static void is(Object tag, String msg) {
		println(3, tag, msg, new Throwable("stack"));
	}

	/** error，附调用栈 */
	public static void es(Object tag, String msg) {
		println(5, tag, msg, new Throwable("stack"));
	}

	/**
	 * 异常及其调用栈的文本。
	 */
	public static String toString(Throwable tr) {
		return android.util.Log.getStackTraceString(tr);
	}

	/**
	 * For example, warn (4) becomes 5, Android's WARN value.
	 */
	private static int toAndroidLevel(int level) {
		// android.util.Log: VERBOSE = 2 ... ERROR = 6
		return level + 1;
	}

	private static void println(int level, Object tag, String msg, Throwable tr) {
		// A null msg prints as "null" in both branches; with a throwable, the message and its
		// stack text are joined by one newline.
		String text = tr == null ? String.valueOf(msg) : msg + '\n' + android.util.Log.getStackTraceString(tr);
		// There is no isLoggable check here, so every call reaches logcat whatever its level.
		android.util.Log.println(toAndroidLevel(level), String.valueOf(tag), text);
	}
}
