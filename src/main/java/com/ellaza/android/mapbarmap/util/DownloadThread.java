/*
 * Downloads one URL into a file on its own thread. The body goes to a .tmp file next to the target
 * and is renamed only after it has been read completely. The optional listener hears the outcome
 * on this thread.
 */
package com.ellaza.android.mapbarmap.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <b>描述:</b>把一个地址的内容下载到文件的线程。<br>
 * 先写入同目录的临时文件，成功后改名为目标文件。
 */
public class DownloadThread extends Thread {

	/** 下载结果的回调，在下载线程中调用 */
	public interface OnDownloadOver {
		void onDownloadOver(File file);

		/**
		 * @param reason HTTP 响应码，读写失败时为 -1
		 */
		void onDownloadError(int reason);
	}

	private final String url;
	private final File file;
	/**
	 * Read from the download thread, so set it before start() to be sure of hearing the outcome.
	 */
	private OnDownloadOver onDownloadOver;

	public DownloadThread(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public void setOnDownloadOver(OnDownloadOver onDownloadOver) {
		this.onDownloadOver = onDownloadOver;
	}

	@Override
	public void run() {
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			int code = connection.getResponseCode();
			// Any status other than 200, such as 404, is passed to onDownloadError unchanged, and
			// no file is written; the finally block still disconnects.
			if (code != HttpURLConnection.HTTP_OK) {
				error(code);
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			// A failed rename is handled like a read error: the temp file is deleted and -1 is
			// reported.
			if (!temp.renameTo(file)) {
				throw new IOException("rename " + temp + " to " + file);
			}
			if (onDownloadOver != null) {
				onDownloadOver.onDownloadOver(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Removes any partly written temp file.
			temp.delete();
			error(-1);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void error(int reason) {
		if (onDownloadOver != null) {
			onDownloadOver.onDownloadError(reason);
		}
	}
}
