package com.ellaza.android.mapbarmap.util;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * <b>描述:</b>在后台执行系统命令，结束后把标准输出、错误输出交给监听器。
 */
public class SystemCommandUtil {

	/** 命令的事件 */
	public enum SystemCommandEventType {
		/** 命令结束（或未能执行） */
		EXIT
	}

	/**
	 * 命令结束的信息。
	 */
	public static class SystemCommandEventInfo extends BaseEventInfo<SystemCommandEventType> {

		private final boolean complete;

		SystemCommandEventInfo(SystemCommandEventType event, boolean complete) {
			setEvent(event);
			this.complete = complete;
		}

		/**
		 * 命令是否执行完毕（进程正常结束，输出已读完）；启动失败或被中断时为 false。
		 */
		public boolean isComplete() {
			return complete;
		}
	}

	/**
	 * 命令的监听器；{@link #onEvent} 被调用时可以取得命令的输出。
	 */
	public static class SimpleListener {

		private String in;
		private String err;

		public void onEvent(SystemCommandEventInfo systemCommandEventInfo) {
		}

		/** 标准输出 */
		public String getIn() {
			return in;
		}

		/** 错误输出 */
		public String getErr() {
			return err;
		}
	}

	private static class InstanceHolder {
		private static final SystemCommandUtil INSTANCE = new SystemCommandUtil();
	}

	public static SystemCommandUtil getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private SystemCommandUtil() {
	}

	/**
	 * 在线程池中执行命令（按空白分割，不经过 shell）。
	 */
	public void execute(final String command, final SimpleListener listener) {
		GlobalThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean complete = false;
				try {
					final Process process = Runtime.getRuntime().exec(command);
					// 错误输出在另一个线程读，以免一方的缓冲区写满而阻塞
					final String[] err = new String[1];
					Thread errReader = new Thread(new Runnable() {
						@Override
						public void run() {
							err[0] = read(process.getErrorStream());
						}
					});
					errReader.start();
					listener.in = read(process.getInputStream());
					errReader.join();
					listener.err = err[0];
					process.waitFor();
					complete = true;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				listener.onEvent(new SystemCommandEventInfo(SystemCommandEventType.EXIT, complete));
			}
		});
	}

	private static String read(InputStream in) {
		try {
			return StreamUtils.readFromSocket(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
