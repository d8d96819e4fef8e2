/*
 * Lists adb devices that are ready for debugging and sets up adb port forwarding between a free
 * local port and a free port on the phone. initDevice first asks Android's USB manager for
 * attached devices, then runs "adb devices" and reports the outcome through InitDeviceListener.
 * Forwarding picks a local port by scanning upward from the shared counter and a phone port by
 * scanning upward from 1024. Each candidate is tested by running netstat through AdbManager and
 * looking for ":" followed by the number. The app is then started on the phone with the phone port
 * as an extra, followed by a stop broadcast, the forward, and a start broadcast.
 */
package com.ellaza.android.manager.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化联机设备的管理的类，用来初始化设备以及调用Adb命令forward命令 进行端口映射。
 */

public class DeviceManager {

	public static final String SERVER_PORT = "server_port";

	/**
	 * Next local port to try; getPort moves it past each number it hands out, and initDevice
	 * resets it to 1024.
	 */
	private int port = 1024;

	private AdbManager adbManager = AdbManager.getInstance();

	/**
	 * 获取应用服务端口服务端口号，就是手机用来与pc建立连接的socket的port。
	 * 
	 * @param device
	 *            对应的手机设备
	 * @return 返回该设备客户端服务端口
	 */
	private int initServerPort(Device device) {
		// Each call starts again at 1024, so if 1024 and 1025 appear in the phone's netstat the
		// result is 1026; going past 0xffff (65535) throws. setServerPort ignores the value if the
		// device already has one, yet the scanned value is still returned.
		int serverPort = 1024;

		while (!isServerPortEnable(device, serverPort)) {
			if (++serverPort > 0xffff) {
				throw new RuntimeException("无可用端口");
			}
		}
		device.setServerPort(serverPort);
		return serverPort;
	}

	/**
	 * 获取手机与pc建立socket连接的端口号
	 * 
	 * @return
	 */
	private int getPort() {

		// The current value is returned and then incremented, so a free 1024 is returned and the
		// field becomes 1025 for the next call. On exhaustion the counter goes back to 1024 before
		// throwing, so a later call scans from the start.
		while (!isPortEnable(this.port)) {
			if (++port > 0xffff) {
				port = 1024;
				throw new RuntimeException("无可用端口");
			}
		}

		return port++;
	}

	/**
	 * 判断电脑当前端口是否可用，这里获取可用端口，主要用来对手机与电脑端口映射时使用
	 * 
	 * @param port
	 * @return
	 */
	private boolean isPortEnable(int port) {

		try {

			// A full netstat process runs for every candidate, so a long scan starts one process
			// per port tried.
			AdbManager.Response response = adbManager.execute("netstat -a -n");

			String info = response.getInfo();

			if (!StringUtil.isEmpty(info) && info.contains(":" + port)) {
				return false;
			}
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException counts as "not free", which makes the scan move on to the next port.
		return false;
	}

	/**
	 * 判断设备是否存在当前需要设置的serverPort
	 * 
	 * @param device
	 * @param port
	 * @return
	 */
	private boolean isServerPortEnable(Device device, int port) {

		try {
			// adb -s picks the device by its id, and netstat then runs inside the phone's shell.
			String cmd = "adb -s " + device.getDeviceId() + " shell netstat -a -n";
			AdbManager.Response response = adbManager.execute(cmd);

			String info = response.getInfo();

			if (!StringUtil.isEmpty(info) && info.contains(":" + port)) {
				return false;
			}
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static class DeviceManagerHolder {
		private static final DeviceManager INSTANCE = new DeviceManager();
	}

	public static DeviceManager getInstance() {
		return DeviceManagerHolder.INSTANCE;
	}


	private void sendMessage(String content, Device device) {
		BufferedOutputStream outputStream = null;
		BufferedInputStream inputStream = null;
		Socket socket = null;
		try {
			// Connects to the local loopback at the device's local port, which adb forward carries
			// to the phone's server port; the text is written using the platform default charset.
			final InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
			socket = new Socket(serverAddr, device.getPort());
			socket.setKeepAlive(true);
			socket.setSoTimeout(12000);
			outputStream = new BufferedOutputStream(socket.getOutputStream());
			inputStream = new BufferedInputStream(socket.getInputStream());
			outputStream.write(content.getBytes());
			outputStream.flush();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void portForwardBydevice(Device device) {
		// Reuses the device's existing local port and takes a new one from the counter only when
		// none is set.
		int portNum = device.getPort() == Device.INVALID_PORT ? this.getPort() : device.getPort();

		int serverPort = this.initServerPort(device);

		String notifyStopServer = "adb -s " + device.getDeviceId() + " shell am broadcast -a NotifyServiceStop";
		String forwardCmd = "adb -s " + device.getDeviceId() + " forward tcp:" + portNum + " tcp:" + serverPort;
		String notifyStartServer = "adb -s " + device.getDeviceId() + " shell am broadcast -a NotifyServiceStart";
		String startApplication = "adb -s " + device.getDeviceId() + " shell am start --ei "+ SERVER_PORT +" " + serverPort
				+ " com.example.sampleapp.adbtest/com.example.sampleapp.adbtest.MainActivity";

		try {
			// The stop, forward and start steps run only if starting the activity wrote nothing to
			// standard error.
			AdbManager.Response response = adbManager.execute(startApplication);

			if (!response.isError()) {
				adbManager.execute(notifyStopServer);
				adbManager.execute(forwardCmd);
				adbManager.execute(notifyStartServer);
				// The outputs of the three commands above are not inspected; the device is marked
				// forwarded once they return without IOException.
				device.setForwarded(true);
				device.setPort(portNum);
				System.out.println("端口映射完成。。");
			}

		} catch (IOException e) {
			System.out.println("与手机通信异常" + e.getMessage());
		} catch (Exception e) {
			System.out.println("线程中断异常" + e.getMessage());
		}
	}

	/**
	 * 获取已连接设备的信息
	 * 
	 * @return
	 */
	@NonNull
	private List<Device> findDevices() {
		String devicesCmd = "adb devices";
		List<Device> deviceList = new ArrayList<Device>();
		try {
			AdbManager.Response response = adbManager.execute(devicesCmd);
			String info = response.getInfo();
			// Device lines look like "serial\tdevice"; only lines with a tab whose second field is
			// exactly "device" are kept, so entries in states such as "unauthorized" or "offline"
			// are dropped, and the header line has no tab.
			String[] list = info.split("\n");
			for (String content : list) {
				if (content.contains("\t")) {
					String[] split = content.trim().split("\t");
					if ("device".equals(split[1])) {
						deviceList.add(new Device(split[0], split[1]));
					}
				}
			}
		} catch (IOException e) {
			// If adb fails, the empty list is returned, and initDevice reports it as NO_USE_DEBUG.
			e.printStackTrace();
		}
		return deviceList;
	}

	/**
	 * 获取适配器手机设备的信息。
	 */
	public void initDevice(@NonNull InitDeviceListener listener) {
		// Resets the local port counter so that each initialization scans from 1024 again.
		port = 1024;

		UsbManager usbManager = (UsbManager) GlobalUtil.getContext().getSystemService(Context.USB_SERVICE);

		// getDeviceList is only called from API level 12 (HONEYCOMB_MR1) on; on older systems this
		// check is skipped and only adb decides. An empty USB list reports NO_DEVICE without
		// running adb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			HashMap<String, UsbDevice> stringUsbDeviceHashMap = usbManager.getDeviceList();
			if (stringUsbDeviceHashMap == null || stringUsbDeviceHashMap.size() == 0) {
				listener.initFinal(null, InitDeviceState.NO_DEVICE);
				return;
			}
		}

		List<Device> deviceList = findDevices();
		if (deviceList.size() == 0) {
			listener.initFinal(null, InitDeviceState.NO_USE_DEBUG);
			return;
		}

		// The listener is called once per initDevice call, on the caller's thread: a non-empty
		// list comes with SECCESS, and null comes with the two failure states.
		listener.initFinal(deviceList, InitDeviceState.SECCESS);
	}

	public interface InitDeviceListener {
		/**
		 * 初始化设备的最终回调接口
		 *
		 * @param deviceList
		 *            可用的设备列表
		 * @param state
		 *            设备的最终状态
		 */
		void initFinal(List<Device> deviceList, InitDeviceState state);
	}

	/**
	 * 设备初始化的状态信息
	 */
	public enum InitDeviceState {
		SECCESS,
		NO_DEVICE,
		NO_USE_DEBUG,
	}
}
