/*
 * Writes crashes to a file. A setLogFile call made while no file is set installs a default
 * uncaught-exception handler. That handler appends the time, thread name and stack trace to the
 * current file, then passes the exception on to the handler that was installed before.
 */
package com.ellaza.android.mapbarmap.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * <b>描述:</b>崩溃日志。<br>
 * 设置日志文件后，未捕获的异常追加写入该文件，再交给原来的处理者。
 */
public class LogManager {

	private static class InstanceHolder {
		private static final LogManager LOG_MANAGER = new LogManager();
	}

	public static LogManager getInstance() {
		return InstanceHolder.LOG_MANAGER;
	}

	/**
	 * Volatile so that the handler, running on whichever thread crashed, reads the latest file
	 * given to setLogFile.
	 */
	private volatile File logFile;

	private LogManager() {
	}

	public void setLogFile(File file) {
		// A handler is installed only when no file was set yet; later calls just redirect output.
		boolean first = logFile == null;
		logFile = file;
		if (first) {
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					write(thread, ex);
					if (previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			});
		}
	}

	private void write(Thread thread, Throwable ex) {
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(logFile, true));
			writer.println(new Date() + " " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
