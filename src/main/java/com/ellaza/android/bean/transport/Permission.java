package com.ellaza.android.bean.transport;

/**
 * Authorities of requests to the transport server.
 */
public class Permission {

	/** No authority needed. */
	public static class None {
		public static int authority() {
			return 0;
		}
	}

	/** Every authority. */
	public static class All {
		public static int authority() {
			return Integer.MAX_VALUE;
		}
	}
}
