/*
 * Holds the report id; feedback and sync callbacks pass 0 for no report.
 */
package com.ellaza.android.report;

/**
 * {@link ReportManage.ReportManageListener} 收到的结果所属的上报，以其 id 标识
 */
public class ReportDelegateBack {

	private final int hashID;

	public ReportDelegateBack(int hashID) {
		this.hashID = hashID;
	}

	public int getHashID() {
		return hashID;
	}
}
