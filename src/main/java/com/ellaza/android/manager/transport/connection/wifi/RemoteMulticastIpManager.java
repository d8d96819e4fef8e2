/*
 * Supplies the core scanner with server addresses learned from incoming packets. Two pool threads
 * listen, one on the multicast group and one on the unicast port. Each packet's sender address is
 * stored in the shared ip slot. take() starts the listeners lazily, consumes the slot, and falls
 * back to the default server IP when nothing has arrived. stop() shuts both listeners so that the
 * next take() starts fresh ones.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.util.ToastUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

class RemoteMulticastIpManager {
	/**
	 * The slot is written by both listener threads and read by take(). The latest packet
	 * overwrites any address that has not yet been taken, and volatile makes each write visible
	 * across threads.
	 */
	private volatile InetAddress ip = null;
	private MulticastRunnable multicastRunnable = null;
	private UnicastRunnable unicastRunnalbe = null;
	
	private RemoteMulticastIpManager() {}

	public static RemoteMulticastIpManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * multicastRunnable works as the running flag. A second call while the listeners are up does
	 * nothing.
	 */
	private synchronized void start() {
		if (multicastRunnable == null) {
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
				Log.i(LogTag.TRANSPORT_CLIENT, "现在将要执行接收组播的线程");
			}
			multicastRunnable = new MulticastRunnable();
			GlobalThreadManager.getInstance().execute(multicastRunnable);
			
			unicastRunnalbe  = new UnicastRunnable();
			GlobalThreadManager.getInstance().execute(unicastRunnalbe);
		}
	}
	
	/**
	 * The fields are cleared first so that a later start() creates new listeners. Closing the
	 * sockets wakes their blocking receive calls.
	 */
	synchronized void stop() {
		MulticastRunnable multicast = multicastRunnable;
		multicastRunnable = null;
		if (multicast != null) {
			multicast.stop();
		}
		UnicastRunnable unicast = unicastRunnalbe;
		unicastRunnalbe = null;
		if (unicast != null) {
			unicast.stop();
		}
	}
	
	/* package */ InetAddress take() {
		this.start();
		InetAddress  result = ip;
		// Clearing the slot means a received address is handed out once. Later calls return the
		// default until another packet arrives.
		ip = null;
		if (result == null) {
			try {
				result = InetAddress.getByName(TransportConstants.getDefaultServerIp());
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
					Log.i(LogTag.TRANSPORT_CLIENT, "ip 扫描主线程+++ >>>  继续使用默认扫描的的 ip:%s", result);
				}
			} catch (UnknownHostException e) {
				// If the default host cannot be resolved, take() returns null.
				e.printStackTrace();
			}
		} else {
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
				Log.i(LogTag.TRANSPORT_CLIENT, "ip 扫描主线程+++ >>>  获取到了组播传来的 ip:%s", result);
			}
		}
		return result;
	}

	private class UnicastRunnable implements Runnable {
		private volatile boolean stop = false;
		private volatile DatagramSocket activeSocket = null;
		@Override
		public void run() {

			DatagramSocket udp = null;
			try {
				udp = new DatagramSocket(TransportConstants.UNICAST_PORT);
				activeSocket = udp;
				byte[] buf = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				while (!stop) {
					udp.receive(packet);
					// Only the sender address matters; the packet payload is never read.
					ip = packet.getAddress();
					if (Log.isLoggable(LogTag.LINK, 3)) {
						Log.i(LogTag.LINK, " -->> , ip = " + ip);
					}
				}
			} catch (IOException e) {
				if (Log.isLoggable(LogTag.LINK, 3)) {
					Log.i(LogTag.LINK, " -->> ", e);
				}
			} finally {
				if (udp != null) {
					udp.disconnect();
					udp.close();
				}
			}
		}
		/**
		 * Closing the socket makes the blocked receive() throw. That ends the loop through the
		 * outer catch.
		 */
		private void stop() {
			stop = true;
			DatagramSocket s = activeSocket;
			if (s != null) {
				s.close();
			}
		}
	}

	private class MulticastRunnable implements Runnable {
		private volatile boolean stop = false;
		private volatile MulticastSocket activeSocket = null;

		@Override
		public void run() {
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
				Log.i(LogTag.TRANSPORT_CLIENT, "组播接收器线程跑起来了");
			}
			InetAddress copy = null;
			MulticastSocket socket = null;
			try {
				socket = new MulticastSocket(TransportConstants.MULTICAST_PORT);
				activeSocket = socket;
				InetAddress group = InetAddress.getByName(TransportConstants.BROADCAST_IP);
				// copy is set only after the group resolves, so finally attempts leaveGroup() only
				// for a resolved group.
				copy = group;
				socket.joinGroup(group);
				byte[] buf = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				while (!stop) {
					// Per-packet errors are logged and the loop continues. After stop() closes the
					// socket, receive() throws, and the loop then sees stop set and exits.
					try {
						socket.receive(packet);
						ip = packet.getAddress();
						ToastUtil.showInDebugMode(String.format("组播接收到 ip:%s", ip));
						if (Log.isLoggable(LogTag.LINK, 3)) {
							Log.i(LogTag.LINK, " -->> , ip = " + ip);
						}
					} catch (IOException e) {
						if (Log.isLoggable(LogTag.LINK, 3)) {
							Log.i(LogTag.LINK, " -->> ", e);
						}
					}
				}
			} catch (IOException e) {
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
					Log.i(LogTag.TRANSPORT_CLIENT, "接收组播的线程异常退出了;cause:%s;msg:%s", e.getCause(), e.getMessage());
				}
				if (Log.isLoggable(LogTag.LINK, 3)) {
					Log.i(LogTag.LINK, " -->> ", e);
				}
			} finally {
				if (socket != null) {
					if (copy != null) {
						try {
							socket.leaveGroup(copy);
						} catch (IOException e) {
							if (Log.isLoggable(LogTag.LINK, 3)) {
								Log.i(LogTag.LINK, " -->> ", e);
							}
						}
					}
					socket.disconnect();
					socket.close();
				}
			}
		}
		
		private void stop() {
			stop = true;
			MulticastSocket s = activeSocket;
			if (s != null) {
				s.close();
			}
		}
	}

	private static final class InstanceHolder {
		private static final RemoteMulticastIpManager INSTANCE = new RemoteMulticastIpManager();
	}
}
