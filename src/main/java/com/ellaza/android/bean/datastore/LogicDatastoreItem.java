/*
 * View-model for one offline-data entry, shaped for UI lists. It pairs fixed facts (key, name,
 * sizes, hierarchy level, child count) with live task state that callers overwrite as a download
 * goes on. Download type and state start at their NONE values rather than null, so an untouched
 * item reads as not downloading.
 */
package com.ellaza.android.bean.datastore;

import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;

/**
 * 给界面用的离线数据项：名称、大小、层级、下载情况和下载任务的状态与进度
 */
public class LogicDatastoreItem {

	private String key;
	private String name;
	private String description;
	private long totalSize;
	private long incrementUpdateDataSize;
	private int childCount;
	private EnumHierarchy hierarchy;
	/**
	 * A non-null default, so callers can compare the type without a null check.
	 */
	private EnumDownloadType downloadType = EnumDownloadType.TYPE_NONE;
	/**
	 * Same as the type: it starts at FLAG_NONE, never null.
	 */
	private EnumDownloadState state = EnumDownloadState.FLAG_NONE;
	private float downloadProgress;
	private float installProgress;
	/**
	 * Held as an int, unlike the long size fields, so its range ends at Integer.MAX_VALUE bytes.
	 */
	private int downloadedSize;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** 完整数据大小(字节) */
	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/** 增量更新大小(字节) */
	public long getIncrementUpdateDataSize() {
		return incrementUpdateDataSize;
	}

	public void setIncrementUpdateDataSize(long incrementUpdateDataSize) {
		this.incrementUpdateDataSize = incrementUpdateDataSize;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public EnumHierarchy getHierarchy() {
		return hierarchy;
	}

	public void setHierarchy(EnumHierarchy hierarchy) {
		this.hierarchy = hierarchy;
	}

	public EnumDownloadType getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(EnumDownloadType downloadType) {
		this.downloadType = downloadType;
	}

	public EnumDownloadState getState() {
		return state;
	}

	public void setState(EnumDownloadState state) {
		this.state = state;
	}

	/** 下载进度，0 到 1 */
	public float getDownloadProgress() {
		return downloadProgress;
	}

	public void setDownloadProgress(float downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public void setInstallProgress(float installProgress) {
		this.installProgress = installProgress;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
}
