/*
 * Keeps the latest hundred log lines in memory, each prefixed with the time of day, for crash
 * reports. The single instance is reached through InstanceHolder.RUNTIME_LOG.
 */
package com.ellaza.android.mapbarmap.log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * <b>描述:</b>运行日志。<br>
 * 在内存中保留最近的若干行，崩溃信息中用 {@link #toString()} 带出。
 */
public class RuntimeLog {

	public static class InstanceHolder {
		public static final RuntimeLog RUNTIME_LOG = new RuntimeLog();
	}

	/** 保留的行数 */
	private static final int MAX_LINES = 100;

	private final ArrayDeque<String> lines = new ArrayDeque<String>(MAX_LINES);

	private RuntimeLog() {
	}

	/**
	 * 记录一行，超出行数时丢弃最早的一行。
	 */
	public synchronized void println(String line) {
		// Drops the oldest line before adding, so the size never exceeds MAX_LINES; for example,
		// the 101st line evicts the first.
		if (lines.size() == MAX_LINES) {
			lines.removeFirst();
		}
		lines.addLast(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
	}

	/**
	 * 所有保留的行，旧的在前，以换行分隔。
	 */
	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append(line).append('\n');
		}
		return sb.toString();
	}
}
