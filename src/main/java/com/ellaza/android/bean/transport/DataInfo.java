/*
 * Snapshot of one device's data: engine and JSON format versions, the main storage path, total and
 * remaining space, the offered data sets, and whether the other device holds newer data. It only
 * stores values and does no validation.
 */
package com.ellaza.android.bean.transport;

import java.util.List;

/**
 * The data sets a device holds and the room it has for more.
 */
public class DataInfo {

	private String engineVersion;
	private String jsonFormatVersion;
	private String mainPath;
	/**
	 * Both sizes are longs, and nothing here keeps remainSize at or below totalSize.
	 */
	private long totalSize;
	private long remainSize;
	private boolean carNewer;
	/**
	 * The list reference is kept as given, not copied, so later edits to the caller's list show
	 * here.
	 */
	private List<DataListBean> dataList;

	public String getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public String getJsonFormatVersion() {
		return jsonFormatVersion;
	}

	public void setJsonFormatVersion(String jsonFormatVersion) {
		this.jsonFormatVersion = jsonFormatVersion;
	}

	public String getMainPath() {
		return mainPath;
	}

	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getRemainSize() {
		return remainSize;
	}

	public void setRemainSize(long remainSize) {
		this.remainSize = remainSize;
	}

	/** Whether the other device has newer data than this one. */
	public void setCarNewer(boolean carNewer) {
		this.carNewer = carNewer;
	}

	public List<DataListBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataListBean> dataList) {
		this.dataList = dataList;
	}
}
