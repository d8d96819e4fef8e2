/*
 * Public hash and timestamp fields for one synced item, each also exposed by a getter.
 */
package com.ellaza.android.logic;

/**
 * 服务端一条同步数据的锚点：数据的哈希和更新时间
 */
public class AnchorPoint {
	/**
	 * 数据哈希(1 为家，2 为公司)
	 */
	public int hash;
	/**
	 * 更新时间
	 */
	public long timestamp;

	public int getHash() {
		return hash;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
