/*
 * Extends the engine camera type with the sync fields ElectronEyeProvideUtil reads and writes:
 * hash, updateTime and localStatus map to the HASH, UPDATE_TIME and LOCAL_STATUS columns. The
 * constructor passes position, type, speed limit, name and userData straight to the engine class.
 */
package com.ellaza.android.mapbarmap.db;

import android.graphics.Point;

import com.ellaza.navi.UserCameraData;

/**
 * 保存在 {@link ElectronEyeProvider} 中的用户电子眼：引擎的电子眼加上 hash、更新时间和本地同步状态
 * (0 已同步，1 待上传，2 待更新，3 本地已删除)。userData 以 "hash," 开头。
 * 服务器数据解析而来时更新时间和附加数据在 updatetime、userdata 中。
 */
public class DBUserCameraData extends UserCameraData {

	/**
	 * queryElectronEyeByHash compares this against the text before the first comma of an engine
	 * camera's userData.
	 */
	private int hash;
	private long updateTime;
	private long updatetime;
	private int localStatus;
	private String userdata;

	public DBUserCameraData(Point position, int type, short speedLimit, String name, String userData) {
		super(position, type, speedLimit, name, userData);
	}

	public int getHash() {
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public String getUserdata() {
		return userdata;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}
}
