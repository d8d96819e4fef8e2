/*
 * Describes one device connected to the transport server, together with the commands queued for
 * it. Identity fields are fixed once built through Builder. newBuilder copies them back out so a
 * changed copy can be made. Commands live in an insertion-ordered map keyed by mission token and
 * guarded by this object's lock. The connected flag is volatile, so other threads see connect and
 * disConnect without locking.
 */
package com.ellaza.android.bean.transport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A device that connected to the transport server, with the commands sent to it by mission token.
 */
public class ClientDevice {

	private final String versionName;
	private final String versionCode;
	private final String appName;
	private final String appId;
	private final String deviceType;
	private final String deviceName;
	private final String deviceId;
	private final String signature;
	private final String token;
	/**
	 * Keyed by mission token. Adding a command whose token already exists replaces the older
	 * command but keeps its original position in iteration order.
	 */
	private final Map<String, ACommand> commands = new LinkedHashMap<String, ACommand>();
	/**
	 * A plain flag written and read without the lock that guards commands.
	 */
	private volatile boolean connected;

	private ClientDevice(Builder builder) {
		versionName = builder.versionName;
		versionCode = builder.versionCode;
		appName = builder.appName;
		appId = builder.appId;
		deviceType = builder.deviceType;
		deviceName = builder.deviceName;
		deviceId = builder.deviceId;
		signature = builder.signature;
		token = builder.token;
	}

	/** A builder holding this device's data. */
	public Builder newBuilder() {
		// Copies every identity field, including signature and token, but not the queued commands
		// or the connection state.
		return new Builder().versionName(versionName).versionCode(versionCode).appName(appName).appId(appId)
				.deviceType(deviceType).deviceName(deviceName).deviceId(deviceId).signature(signature).token(token);
	}

	public String getToken() {
		return token;
	}

	/** The data that tells this device apart. */
	public String infoStr() {
		// Leaves out signature and token, and a null field prints as "null". For example, a, b,
		// 1.0, 10, phone, x, id gives "a|b|1.0|10|phone|x|id".
		return appId + '|' + appName + '|' + versionName + '|' + versionCode + '|' + deviceType + '|' + deviceName
				+ '|' + deviceId;
	}

	public synchronized void addCommand(ACommand command) {
		// A null mission token becomes the null key, which LinkedHashMap allows.
		commands.put(command.getMissionToken(), command);
	}

	public synchronized ACommand getCommand(String missionToken) {
		// Returns null for a token that was never added.
		return commands.get(missionToken);
	}

	public void connect() {
		connected = true;
	}

	public void disConnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Builder fields left unset stay null, and build performs no checks.
	 */
	public static class Builder {
		private String versionName;
		private String versionCode;
		private String appName;
		private String appId;
		private String deviceType;
		private String deviceName;
		private String deviceId;
		private String signature;
		private String token;

		public Builder versionName(String versionName) {
			this.versionName = versionName;
			return this;
		}

		public Builder versionCode(String versionCode) {
			this.versionCode = versionCode;
			return this;
		}

		public Builder appName(String appName) {
			this.appName = appName;
			return this;
		}

		public Builder appId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder deviceType(String deviceType) {
			this.deviceType = deviceType;
			return this;
		}

		public Builder deviceName(String deviceName) {
			this.deviceName = deviceName;
			return this;
		}

		public Builder deviceId(String deviceId) {
			this.deviceId = deviceId;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public ClientDevice build() {
			return new ClientDevice(this);
		}
	}
}
