// Stand-in for ViolationController of the maker's traffic-violation SDK (not obtainable).
package com.ellaza.violation.controller;

public class ViolationController {
	public static class InstanceHolder {
		public static final ViolationController violationController = new ViolationController();
	}

	private boolean deleteCarStatus;

	public boolean getDeleteCarStatus() {
		return deleteCarStatus;
	}

	public void setDeleteCarStatus(boolean status) {
		deleteCarStatus = status;
	}
}
