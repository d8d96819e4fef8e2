/*
 * Announces this device on the local network by sending an empty UDP datagram to a fixed multicast
 * group once a second, from a task run on GlobalThreadManager. start and stop share the
 * multicastRunnable field: start launches a task only when the field is null, and stop clears the
 * field and raises that task's stop flag. A second runnable instead sweeps every last-octet
 * address of the local subnet and sends the empty datagram to each host that answers a
 * reachability probe.
 */
package com.ellaza.android.manager.transport;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalThreadManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.network.NetworkUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * 通过 UDP 组播周期性发送空数据包
 */
public class UDPBroadcastManger {

    private MulticastSendRunnable multicastRunnable = null;

    private UDPBroadcastManger() {
    }

    /**
     * 获取单例 UDPBroadcastManger 对象
     */
    public static UDPBroadcastManger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 启动服务
     */
    public void start() {
        // Makes repeated start calls harmless while a runnable is recorded.
        if (multicastRunnable == null) {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "发送组播的线程为空,现在创建线程并执行发送组播");
            }
            multicastRunnable = new MulticastSendRunnable();
            GlobalThreadManager.getInstance().execute(multicastRunnable);
        } else {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "发送组播的线程不为空----");
            }
        }
    }

    /**
     * 停止服务
     */
    public void stop() {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "停止发送组播的线程");
        }
        // The field is cleared before the flag is raised, so an immediate start creates a new
        // runnable. The old loop ends on its own after its current sleep.
        MulticastSendRunnable tmp = multicastRunnable;
        multicastRunnable = null;
        if (tmp != null) {
            tmp.stop();
        }
    }

    /**
     * 组播发送线程，每秒向组播地址发送一次空数据包
     */
    private class MulticastSendRunnable implements Runnable {

        /**
         * Volatile so that a flag written on the caller's thread is seen by the sending loop.
         */
        private volatile boolean stop = false;

        @Override
        public void run() {
            InetAddress ia = null;
            MulticastSocket multicastSocket = null;
            try {
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER, "现在执行组播发送");
                }
                // Binds to MULTICAST_PORT and then joins the BROADCAST_IP group, sending to that
                // same port.
                multicastSocket = new MulticastSocket(TransportConstants.MULTICAST_PORT);
                ia = InetAddress.getByName(TransportConstants.BROADCAST_IP);
                multicastSocket.joinGroup(ia);
                // The argument is a disable flag, so passing false leaves loopback of sent packets
                // enabled.
                multicastSocket.setLoopbackMode(false);
                // The payload is zero bytes; only the datagram itself, with its source address, is
                // sent.
                byte[] buff = new byte[0];
                DatagramPacket sdp = new DatagramPacket(buff, 0, buff.length, ia,
                        TransportConstants.MULTICAST_PORT);
                // The flag is checked once per pass, so a stop takes effect up to about one second
                // later.
                while (!stop) {
                    multicastSocket.send(sdp);
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER,
                                "服务器现在发送组播;服务器对应的InetAddress为:%s",
                                sdp.getAddress());
                    }
                    if (Log.isLoggable(LogTag.LINK, 3)) {
                        Log.i(LogTag.LINK, " -->> send Multicast");
                    }
                    Thread.sleep(1000);
                }
            } catch (IOException e) {
                // Any I/O failure ends the loop for good, but the field stays set, so start will
                // not launch a new task until stop has cleared it.
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER, "io 异常,组播发送线程崩溃");
                }
                if (Log.isLoggable(LogTag.LINK, 3)) {
                    Log.i(LogTag.LINK, " -->> ", e);
                }
            } catch (InterruptedException e) {
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER, "被打断了,组播发送线程崩溃");
                }
                if (Log.isLoggable(LogTag.LINK, 3)) {
                    Log.i(LogTag.LINK, " -->> ", e);
                }
            } finally {
                if (multicastSocket != null) {
                    try {
                        // Leaves the group only if the address was resolved, because a failure
                        // before that point leaves ia null.
                        if (ia != null) {
                            multicastSocket.leaveGroup(ia);
                        }
                        multicastSocket.disconnect();
                        multicastSocket.close();
                    } catch (IOException e) {
                        if (Log.isLoggable(LogTag.LINK, 3)) {
                            Log.i(LogTag.LINK, " -->> ", e);
                        }
                    }
                }
            }
        }

        private void stop() {
            stop = true;
        }

    }

    /**
     * 单播发送线程，逐个向同一网段内的其他地址发送空数据包
     */
    private class UnicastSendRunnable implements Runnable {

        /**
         * The last octet being probed. Each sweep runs from 1 up to MAX_IP.
         */
        private int serverIpsIndex = 1;

        private boolean stop = false;

        @Override
        public void run() {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                // Each pass sweeps the whole range, resets the index to 1 and sleeps one second.
                while (!stop) {
                    String ip = newIps();
                    while (!StringUtil.isEmpty(ip)) {
                        sentUnicast(socket, ip);
                        ip = newIps();
                    }
                    serverIpsIndex = 1;
                    Thread.sleep(1000);
                }
            } catch (SocketException e) {
                if (Log.isLoggable(LogTag.LINK, 3)) {
                    Log.i(LogTag.LINK, " -->> ", e);
                }
            } catch (IOException e) {
                if (Log.isLoggable(LogTag.LINK, 3)) {
                    Log.i(LogTag.LINK, " -->> ", e);
                }
            } catch (InterruptedException e) {
                if (Log.isLoggable(LogTag.LINK, 3)) {
                    Log.i(LogTag.LINK, " -->> ", e);
                }
            } finally {
                if (socket != null) {
                    socket.disconnect();
                    socket.close();
                }
            }
        }

        /**
         * 发送单播
         *
         * @param socket 连接
         * @param ip     客户端的 ip
         * @throws IOException 发送时可能抛出的异常
         */
        private void sentUnicast(final DatagramSocket socket, final String ip) throws IOException {
            // Each target is handled on a pool thread, so the sweep does not wait for probes. All
            // sends share the one socket, which run closes when its loop ends.
            GlobalThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InetAddress address = InetAddress.getByName(ip);
                        // Sends only to hosts that answer a 200 ms reachability probe.
                        if (address.isReachable(200)) {
                            byte[] buff = new byte[0];
                            final DatagramPacket packet = new DatagramPacket(
                                    buff,
                                    0,
                                    buff.length,
                                    address,
                                    TransportConstants.UNICAST_PORT
                            );
                            socket.send(packet);
                            if (Log.isLoggable(LogTag.LINK, 3)) {
                                Log.i(LogTag.LINK, " -->> , send to = " + ip);
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable(LogTag.LINK, 3)) {
                            Log.i(LogTag.LINK, " -->> ", e);
                        }
                    }
                }
            });
        }

        private void stop() {
            stop = true;
        }

        /**
         * 获取新的 ip, 跳过本机地址
         */
        private String newIps() {
            // The local address is read again on every call, so a network change is picked up
            // mid-sweep.
            String ip = NetworkUtils.getLocalIpAddres();
            if (StringUtil.isEmpty(ip)) {
                return "";
            }
            int[] ips = NetworkUtils.string2Ips(ip);
            // This unchecked exception is not caught by run's catch clauses, so it ends the
            // thread; finally still closes the socket.
            if (ips.length != 4) {
                throw new IllegalArgumentException(
                        String.format("当前 IP 地址为: %s,使用逗号分隔之后长度竟然不为 4", ip)
                );
            }
            int needSkipIp = ips[3];
            // null marks the end of a sweep once the index passes MAX_IP, while "" means there is
            // no local address.
            if (serverIpsIndex > TransportConstants.MAX_IP) {
                return null;
            }
            // For a local address a.b.c.5 the sweep yields a.b.c.1 to a.b.c.4, skips 5, then
            // continues from a.b.c.6 to MAX_IP.
            if (serverIpsIndex != needSkipIp) {
                String targetIps = NetworkUtils.join(ips, serverIpsIndex);
                serverIpsIndex = serverIpsIndex + 1;
                return targetIps;
            }
            ++serverIpsIndex;
            // The recursion goes at most one level deep, because the incremented index can no
            // longer equal the skipped octet.
            return newIps();
        }

    }

    private static final class InstanceHolder {

        private static final UDPBroadcastManger INSTANCE = new UDPBroadcastManger();

    }

}
