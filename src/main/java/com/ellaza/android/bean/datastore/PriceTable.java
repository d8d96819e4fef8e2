/*
 * One price band: its start and end bounds, and the per-carrier prices held in a PriceTableType.
 */
package com.ellaza.android.bean.datastore;

/**
 * 价格表的一档：起止范围和各运营商的价格
 */
public class PriceTable {

	private int start;
	private int end;
	private PriceTableType type;

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public PriceTableType getType() {
		return type;
	}

	public void setType(PriceTableType type) {
		this.type = type;
	}

	/** 副本，价格也复制 */
	public PriceTable copy() {
		PriceTable table = new PriceTable();
		table.start = start;
		table.end = end;
		table.type = type == null ? null : type.copy();
		return table;
	}
}
