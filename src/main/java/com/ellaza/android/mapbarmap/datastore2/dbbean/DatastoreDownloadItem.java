/*
 * Mutable bean for one row of the download-record table, read and written through
 * NDatastoreDownloadDbUtil. status holds an EnumDownloadState value and statusProvider a
 * DatastoreItemStatusProvider value, both raw ints as NDatastoreDbUtils stores them. The three
 * times are milliseconds from System.currentTimeMillis. The no-argument constructor leaves every
 * field at null or 0.
 */
package com.ellaza.android.mapbarmap.datastore2.dbbean;

/**
 * 离线数据下载记录：数据项 id、状态、状态由谁改变、记录时间、最后改变状态和最后操作的时间
 */
public class DatastoreDownloadItem {

	private String id;
	private int status;
	private int statusProvider;
	/**
	 * Set once when the record is created. updateDbDataState leaves it unchanged on later updates,
	 * unlike the two last-change times.
	 */
	private long recordTime;
	private long lastModifyStatusTime;
	private long lastOperateStatusTime;
	private String desc;

	public DatastoreDownloadItem() {
	}

	public DatastoreDownloadItem(String id, int status, int statusProvider, long recordTime,
			long lastModifyStatusTime, long lastOperateStatusTime, String desc) {
		this.id = id;
		this.status = status;
		this.statusProvider = statusProvider;
		this.recordTime = recordTime;
		this.lastModifyStatusTime = lastModifyStatusTime;
		this.lastOperateStatusTime = lastOperateStatusTime;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatusProvider() {
		return statusProvider;
	}

	public void setStatusProvider(int statusProvider) {
		this.statusProvider = statusProvider;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public long getLastModifyStatusTime() {
		return lastModifyStatusTime;
	}

	public void setLastModifyStatusTime(long lastModifyStatusTime) {
		this.lastModifyStatusTime = lastModifyStatusTime;
	}

	public long getLastOperateStatusTime() {
		return lastOperateStatusTime;
	}

	public void setLastOperateStatusTime(long lastOperateStatusTime) {
		this.lastOperateStatusTime = lastOperateStatusTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
