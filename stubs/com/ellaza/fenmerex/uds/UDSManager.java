// Stand-in for UDSManager of the maker's usage-statistics SDK (not obtainable): whom the usage
// events are about.
package com.ellaza.fenmerex.uds;

public class UDSManager {
	private static final UDSManager sInstance = new UDSManager();
	String userId;
	String account;
	String accountType;

	public static UDSManager getInstance() {
		return sInstance;
	}

	public void setUserInfo(String userId, String account, String accountType) {
		this.userId = userId;
		this.account = account;
		this.accountType = accountType;
	}
}
