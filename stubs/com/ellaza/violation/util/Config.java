// Stand-in for Config of the maker's traffic-violation SDK (not obtainable). The service address
// is a setting (system property violation.bindUserUrl), by default this machine.
package com.ellaza.violation.util;

public class Config {
	public static String CV_BIND_USER_URL = System.getProperty("violation.bindUserUrl",
			"http://127.0.0.1/violation/bindUser");
	static String trinity;

	public static void setTrinity(String value) {
		trinity = value;
	}
}
