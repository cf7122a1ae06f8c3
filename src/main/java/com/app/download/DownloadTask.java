package com.app.download;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务: one file fetched over HTTP(S) into savePath, with its progress.
 * <p>
 * The task travels to the message service as the Serializable extra "down"
 * (BaseView.startDownload), where DownloadManager runs it. It is written to savePath +
 * ".tmp" first and renamed when complete, so savePath only ever holds a whole file.
 */
public class DownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int STATUS_WAITING = 1;
	public static final int STATUS_RUNNING = 2;
	/** 下载完成; DownloadNotifier shows the install hint for it */
	public static final int STATUS_SUCCESS = 16;
	/** 下载失败; DownloadNotifier shows the failure text for it */
	public static final int STATUS_FAILED = 32;

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/** Progress is reported at most this often, in milliseconds. */
	private static final long PROGRESS_INTERVAL = 500;

	private final int id;
	private final String url;
	private final String savePath;
	private String name = "";
	private String iconUrl = null;
	private int iconRes = -1;
	private boolean showNotification = false;
	private boolean autoOpen = false;

	private volatile int status = STATUS_WAITING;
	private volatile long totalSize = 0;
	private volatile long downloadedSize = 0;
	private volatile long speed = 0;

	/**
	 * @param url
	 *            地址
	 * @param savePath
	 *            保存的完整文件路径
	 */
	public DownloadTask(String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
		// Also the notification id, so one url has one notification.
		this.id = url == null ? 0 : url.hashCode();
	}

	/**
	 * Downloads the file on the calling thread and reports to callback from it. DownloadManager
	 * runs this on a worker thread.
	 */
	void execute(DownloadCallback callback) {
		status = STATUS_RUNNING;
		downloadedSize = 0;
		speed = 0;
		callback.onStart(this);

		File file = new File(savePath);
		File temp = new File(savePath + ".tmp");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setInstanceFollowRedirects(true);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			// -1 when the server sends no length; progress is then only reported at the end.
			totalSize = parseLength(connection.getHeaderField("Content-Length"));

			in = connection.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			long lastTime = System.currentTimeMillis();
			long lastSize = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				downloadedSize += count;
				long now = System.currentTimeMillis();
				if (now - lastTime >= PROGRESS_INTERVAL) {
					// Bytes per second over the last interval.
					speed = (downloadedSize - lastSize) * 1000 / (now - lastTime);
					lastTime = now;
					lastSize = downloadedSize;
					if (totalSize > 0) {
						callback.onProgress(this);
					}
				}
			}
			out.close();
			out = null;
			if (totalSize > 0 && downloadedSize != totalSize) {
				throw new IOException("incomplete download " + downloadedSize + "/" + totalSize);
			}
			if (file.exists()) {
				file.delete();
			}
			if (!temp.renameTo(file)) {
				throw new IOException("cannot move download to " + savePath);
			}
			totalSize = downloadedSize;
			status = STATUS_SUCCESS;
			if (totalSize > 0) {
				callback.onProgress(this);
			}
			callback.onComplete(this);
		} catch (IOException e) {
			e.printStackTrace();
			status = STATUS_FAILED;
			close(out);
			out = null;
			temp.delete();
			callback.onFailure(this);
		} finally {
			close(in);
			close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static long parseLength(String value) {
		try {
			return value == null ? -1 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	public int getId() {
		return id;
	}

	/**
	 * 文件完整路径
	 */
	public String getFilePath() {
		return savePath;
	}

	/**
	 * The same path as getFilePath.
	 */
	public String getSavePath() {
		return savePath;
	}

	/**
	 * 名称 shown in the download notification.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Notification icon, -1 for the system download icon.
	 */
	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	/**
	 * Whether the finished file is opened (an .apk: installed) at once.
	 */
	public boolean isAutoOpen() {
		return autoOpen;
	}

	public void setAutoOpen(boolean autoOpen) {
		this.autoOpen = autoOpen;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Total bytes, -1 while unknown.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * The same as getTotalSize.
	 */
	public long getFileSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	/**
	 * Bytes per second over the last half second.
	 */
	public long getSpeed() {
		return speed;
	}
}
