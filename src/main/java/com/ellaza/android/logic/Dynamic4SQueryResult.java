/*
 * Immutable result of a 4S data query: code, total size and downloaded size, all fixed in the
 * constructor. For example, code 2 with 400 of 1000 bytes means a download in progress.
 */
package com.ellaza.android.logic;

/**
 * 动态 4S 数据的查询结果。code：0、3 已是最新，1 有更新，2 下载中，4 可继续下载。
 */
public class Dynamic4SQueryResult {
	private final int code;
	/**
	 * 数据大小(字节)
	 */
	private final int size;
	/**
	 * 已下载的大小(字节)
	 */
	private final int downLoadSize;

	public Dynamic4SQueryResult(int code, int size, int downLoadSize) {
		this.code = code;
		this.size = size;
		this.downLoadSize = downLoadSize;
	}

	public int getCode() {
		return code;
	}

	public int getSize() {
		return size;
	}

	public int getDownLoadSize() {
		return downLoadSize;
	}
}
