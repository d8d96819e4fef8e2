package com.ellaza.android.mapbarmap.datastore;

/**
 * 离线数据项的下载任务状态。value 与引擎任务状态一致(等待 1、下载中 2、等待安装 3、安装中 4、暂停 5、
 * 失败 7、等待改名 8、等待删除 10)；没有任务为 -1。
 */
public enum EnumDownloadState {
	FLAG_NONE(-1),
	FLAG_WAITING_LOAD(1),
	FLAG_LOADING(2),
	FLAG_WAITING_APPLY(3),
	FLAG_APPLYING(4),
	FLAG_PAUSE(5),
	FLAG_FAILED(7),
	FLAG_WAITING_RENAME(8),
	FLAG_WAITING_DELETE(10),
	FLAG_CANCLE(11);

	private final int value;

	EnumDownloadState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
