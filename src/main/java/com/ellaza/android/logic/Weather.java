/*
 * Singleton holding the weather service address and key. Both start null, and each setter replaces
 * the earlier value.
 */
package com.ellaza.android.logic;

/**
 * 天气服务的地址和 key
 */
public class Weather {

	private static final Weather INSTANCE = new Weather();

	private String apiKey;
	private String url;

	private Weather() {
	}

	public static Weather getInstance() {
		return INSTANCE;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
