package com.ellaza.android.network;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

/**
 * IPv4 addresses of this device on the local network.
 */
public class NetworkUtils {

	/**
	 * The address the Wi-Fi connection gave this device, "a.b.c.d", or "" when not connected.
	 */
	public static String getLocalIpAddres(WifiManager wifiManager) {
		int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return "";
		}
		// WifiInfo holds the address with its first byte lowest.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/**
	 * The first IPv4 address of a network interface that is up and not the loopback, or "".
	 */
	public static String getLocalIpAddres() {
		return interfaceAddress(null);
	}

	/**
	 * The address of this device's hotspot interface, or "" when it offers none.
	 */
	public static String getApIpAddres(WifiManager wifiManager) {
		String ap = interfaceAddress("ap");
		return ap.isEmpty() ? interfaceAddress("swlan") : ap;
	}

	/**
	 * "a.b.c.d" as {a, b, c, d}; an empty array when the text is no IPv4 address.
	 */
	public static int[] string2Ips(String ip) {
		String[] parts = ip == null ? new String[0] : ip.split("\\.");
		int[] ips = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				ips[i] = Integer.parseInt(parts[i]);
			}
		} catch (NumberFormatException e) {
			return new int[0];
		}
		return ips;
	}

	/**
	 * The address of {@code ips} with its last part replaced by {@code last}.
	 */
	public static String join(int[] ips, int last) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ips.length - 1; i++) {
			builder.append(ips[i]).append('.');
		}
		return builder.append(last).toString();
	}

	/**
	 * Whether a server socket can be opened on the port.
	 */
	public static boolean available(int port) {
		try (ServerSocket socket = new ServerSocket(port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static String interfaceAddress(String namePrefix) {
		try {
			java.util.Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
			if (faces == null) {
				return "";
			}
			for (NetworkInterface face : Collections.list(faces)) {
				if (!face.isUp() || face.isLoopback()
						|| (namePrefix != null && !face.getName().startsWith(namePrefix))) {
					continue;
				}
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// no interfaces to look at
		}
		return "";
	}
}
