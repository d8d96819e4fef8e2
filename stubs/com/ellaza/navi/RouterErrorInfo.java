// Stand-in for RouterErrorInfo of the maker's native navigation engine (not obtainable): why a
// planning failed (errCode).
package com.ellaza.navi;

public class RouterErrorInfo {
	public int errCode;

	RouterErrorInfo(int errCode) {
		this.errCode = errCode;
	}
}
