/*
 * Keeps a process-wide table of client devices keyed by token and controls an HTTP transport
 * server, running it on a request-per-thread runner with an enlarged receive buffer. Devices are
 * added through addDevice, which derives a token by HMAC and creates a command list for it in
 * CommandManager. Later calls pass that token to connect, disconnect, queue commands or read them
 * back. A command goes both to CommandManager and to the device's own list, and lookups use one
 * store or the other. stopServer tears down the server and then wipes the device table and every
 * command list.
 */
package com.ellaza.android.manager.transport;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.ACommand;
import com.ellaza.android.bean.transport.ClientDevice;
import com.ellaza.android.manager.transport.command.ConnectionConfirmCommand;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import fi.iki.elonen.NanoHTTPD;
import com.ellaza.android.network.NetworkUtils;
import com.ellaza.android.util.DateTimeHelper;
import com.ellaza.android.util.ToastUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 传输服务管理类，包括服务的开启停止，以及命令的管理和分发
 */
public class TransportServerManager {

    /**
     * 已添加的客户端设备, key 为设备对应的 token
     */
    private static final LinkedHashMap<String, ClientDevice> mDevices = new LinkedHashMap<>();
    /**
     * 生成 token 使用的随机密钥, 每次进程启动时随机生成
     */
    private static final byte[] TOKEN_KEY = newTokenKey();
    /**
     * 服务启动和停止的判断
     */
    private boolean isServerStarted = false;
    /**
     * 服务器对象
     */
    private AServer mTransportServer;

    /**
     * 判断设备是否处于连接状态
     */
    public boolean isClientConnected(String token) {
        // An empty or null token, or one never returned by addDevice, counts as not connected.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // 只有包含此设备时才能进行下一步操作
        if (mDevices.containsKey(token)) {
            return mDevices.get(token).isConnected();
        }
        return false;
    }

    /**
     * 连接设备
     *
     * @param token 唯一标识
     * @return 设备是否连接
     */
    public boolean clientConnected(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // 只有包含此设备时才能进行下一步操作
        if (mDevices.containsKey(token)) {
            // Returns true only for a real change from disconnected to connected; a device that is
            // already connected, or an unknown token, gives false.
            ClientDevice device = mDevices.get(token);
            // 如果设备没有连接, 才能进行连接操作
            if (!device.isConnected()) {
                device.connect();
                // 连接之后，输出所有可用的设备，方便进行调试
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    logAllDevices();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the map in insertion order, so devices are listed in the order they were first added.
     */
    private void logAllDevices() {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            for (String token : mDevices.keySet()) {
                ClientDevice clientDevice = mDevices.get(token);
                Log.i(LogTag.TRANSPORT_SERVER, "设备 token :%s; 是否正在连接: %s",
                        clientDevice.getToken(),
                        clientDevice.isConnected());
            }
        }
    }

    /**
     * 断开设备
     *
     * @param token 唯一标识
     * @return 设备是否断开
     */
    public boolean clientDisconnected(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // 只有包含此设备时才能进行下一步操作
        if (mDevices.containsKey(token)) {
            // Mirrors clientConnected: true only when a connected device changes to disconnected.
            ClientDevice device = mDevices.get(token);
            // 如果设备已经在连接中, 才能进行断开操作
            if (device.isConnected()) {
                device.disConnect();
                return true;
            }
        }
        return false;
    }

    /**
     * 启动服务器
     *
     * @param hostName  主机名
     * @param port      端口号
     * @param heartBeat 心跳时间
     * @return 服务原本未开启且启动成功时返回 true, 其余情况返回 false
     */
    public boolean startServer(String hostName, int port, int heartBeat) {
        // A second call while running returns false without touching the current server.
        if (!isServerStarted) {
            try {
                mTransportServer = new TransportServer(hostName, port);
                // The factory is set before start so the listening socket is created with the
                // enlarged receive buffer.
                mTransportServer.setServerSocketFactory(new IncreaseServerSocketFactory());
                mTransportServer.start(heartBeat);
                // The flag is set only after start returns without throwing. On an exception the
                // method falls through to return false, so a later call can try again.
                isServerStarted = true;
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    // The Wi-Fi addresses are read inside a task posted on the global handler 3000
                    // ms later, not during start.
                    final WifiManager tm =
                            (WifiManager) GlobalUtil.getContext().getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                    GlobalUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String ip = NetworkUtils.getLocalIpAddres(tm);
                            String ap = NetworkUtils.getApIpAddres(tm);
                            Log.i(LogTag.TRANSPORT_SERVER, "开启服务器,IP 地址为: %s", ip);
                            Log.i(LogTag.TRANSPORT_SERVER, "开启服务器,localApIp 地址为: %s", ap);
                        }
                        // 延迟 3 秒后打印 IP 地址
                    }, 3000L);
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * 停止服务器
     */
    public void stopServer() {
        if (isServerStarted) {
            if (mTransportServer != null) {
                mTransportServer.stop();
                if (GlobalUtil.isDebugMode()) {
                    ToastUtil.showToast("Stop Android Server");
                }
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER, "stop server and reset state to idle");
                }
            }
        }
        // Runs even when no server was started, so stopServer always empties the device table and
        // every command list.
        resetState();
    }

    /**
     * mDevices is static, so this reset affects every TransportServerManager instance, not just
     * this one.
     */
    private void resetState() {
        mTransportServer = null;
        isServerStarted = false;
        mDevices.clear();
        CommandManager.InstanceHolder.COMMAND_MANAGER.clearCommands();
    }

    /**
     * 客户端发起高德伴驾连接时,将对应的设备添加并返回对应的唯一标识(相同的设备不会重复添加)
     *
     * @return 设备对应的唯一标识, 如果为空表示未添加成功
     */
    public String addDevice(ClientDevice device) {
        if (device == null) {
            return null;
        }
        // The token depends only on the device info string, today's date and the per-process key.
        // The same device added twice on the same day maps to the same key, which is how
        // duplicates are detected.
        String token = generateToken(device);
        // 只有设备不存在的情况下才能进行添加操作
        if (!mDevices.containsKey(token)) {
            // 以设备信息构建带有 token 的新设备对象
            ClientDevice.Builder newBuilder = device.newBuilder();
            newBuilder.token(token);
            mDevices.put(token, newBuilder.build());
            InstanceHolder.class.getName();
            // The command list is created only for a new token, so re-adding a known device keeps
            // its pending commands.
            CommandManager.InstanceHolder.COMMAND_MANAGER.initClientCommandList(token);
        } else {
            // 设备已存在时, 添加一个连接确认的命令
            addCommand(token, new ConnectionConfirmCommand());
        }
        // The same token is returned for a new device and for a re-added one.
        return token;
    }

    /**
     * 获取第一个客户端的 token 唯一标识
     *
     * @return 客户端的唯一标识
     */
    public String getFirstClientToken() {
        // LinkedHashMap keeps insertion order, so this is the earliest added device still present.
        // An empty table gives "" rather than null.
        Set<String> keys = mDevices.keySet();
        for (int i = 0; i < keys.size(); i++) {
        }
        Iterator<String> it = keys.iterator();
        if (it.hasNext()) {
            return it.next();
        }
        return "";
    }

    /**
     * 根据设备信息和当天日期生成 token
     */
    public String generateToken(ClientDevice device) {
        // Because the date is appended, one device gets a different token each day, and tokens
        // issued on an earlier day no longer match.
        String data = device.infoStr() + DateTimeHelper.today();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY, "HmacSHA256"));
            byte[] digest = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            // Takes the first 8 digest bytes as a big-endian long and clears the sign bit so the
            // decimal string is never negative. For example, bytes 80 00 00 00 00 00 00 01 read as
            // Long.MIN_VALUE + 1, and the mask turns that into 1.
            return String.valueOf(ByteBuffer.wrap(digest).getLong() & Long.MAX_VALUE);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become an unchecked exception, which also propagates out of
            // addDevice.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] newTokenKey() {
        // A fresh 32-byte key is drawn once per process, so tokens from a previous process run
        // never match again.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * 当前设备是否包含在 {@linkplain #mDevices} 中
     *
     * @param token 设备标识, 不能为空
     * @return 是否包含此设备
     */
    public boolean hasThisDevice(String token) {
        return mDevices.containsKey(token);
    }

    /**
     * 获取当前设备
     */
    @Nullable
    public ClientDevice getDevice(String token) {
        return mDevices.get(token);
    }

    /**
     * 删除/踢出客户端设备
     *
     * @param token 设备标识, 不能为空
     */
    public void deleteDevice(String token) {
        // Removes the device from both stores, the device table and CommandManager.
        mDevices.remove(token);
        CommandManager.InstanceHolder.COMMAND_MANAGER.deleteDeviceCommands(token);
    }

    /**
     * 为指定 token 的设备添加命令
     */
    public void addCommand(String token, ACommand command) {
        // The command goes to CommandManager first, then to the device's own list if the token is
        // known. An unknown token still reaches CommandManager.
        CommandManager.InstanceHolder.COMMAND_MANAGER.addCommand(token, command);
        // 同时在设备中也加入命令
        ClientDevice device = mDevices.get(token);
        if (device != null) {
            device.addCommand(command);
        }
    }

    /**
     * 尝试根据标识获取目标任务命令
     *
     * @param token   对应设备
     * @param mission 任务标识
     * @return 对应的任务命令
     */
    @Nullable
    public ACommand getCommand(String token, String mission) {
        if (mDevices.containsKey(token)) {
            // Reads from the device's own command list, while hasThisMission and getCommandsJson
            // read from CommandManager.
            return mDevices.get(token).getCommand(mission);
        }
        return null;
    }

    /**
     * 清除指定 {@code token} 设备的命令
     *
     * @param token 设备对应唯一标识
     */
    public void clearTargetClientCommands(String token) {
        CommandManager.InstanceHolder.COMMAND_MANAGER.clearTargetDeviceCommands(token);
    }

    /**
     * 查找当前设备的指定命令
     *
     * @param token   指定的设备
     * @param mission 查找的命令
     * @return 返回结果
     */
    public boolean hasThisMission(String token, String mission) {
        // Asks CommandManager rather than the device, so the answer follows that store's contents.
        return CommandManager.InstanceHolder.COMMAND_MANAGER.hasThisCommand(token, mission);
    }

    /**
     * 根据客户端标识,获取对应的命令的 JSONObject 对象
     *
     * @param token 客户端标识
     * @return JSONObject 对象
     */
    @Nullable
    public JSONObject getCommandsJson(String token) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, String.format("正在获取此 token: %s 对应的命令", token));
        }
        return CommandManager.InstanceHolder.COMMAND_MANAGER.getCommandsJson(token);
    }

    public static final class InstanceHolder {

        /**
         * Created eagerly when InstanceHolder is first loaded; the class itself still has a public
         * constructor.
         */
        public static final TransportServerManager TRANSPORT_SERVER_MANAGER =
                new TransportServerManager();

    }

    /**
     * 自定义的异步执行器, 为每个请求启动一个守护线程
     */
    public class TransportAsyncRunner implements NanoHTTPD.AsyncRunner {

        /**
         * Synchronized because exec adds from the accept thread while closed removes from request
         * threads.
         */
        private final List<NanoHTTPD.ClientHandler> running =
                Collections.synchronizedList(new ArrayList<NanoHTTPD.ClientHandler>());

        /**
         * @return a list with currently running clients.
         */
        public List<NanoHTTPD.ClientHandler> getRunning() {
            return running;
        }
        private long requestCount;

        @Override
        public void closeAll() {
            // copy of the list for concurrency
            for (NanoHTTPD.ClientHandler clientHandler : new ArrayList<>(this.running)) {
                clientHandler.close();
            }
        }

        @Override
        public void closed(NanoHTTPD.ClientHandler clientHandler) {
            this.running.remove(clientHandler);
        }

        @Override
        public void exec(NanoHTTPD.ClientHandler code) {
            Thread t;
            // Pre-increments, so the first request thread is named #1.
            ++this.requestCount;
            t = new Thread(code);
            // Daemon threads do not keep the process alive once other threads end.
            t.setDaemon(true);
            t.setName("NanoHttpd Request Processor (#"+this.requestCount+")");
            // The handler is registered before its thread starts, so its later closed() callback
            // always finds it in the list.
            this.running.add(code);
            t.start();
        }

    }

    /**
     * 增大 {@code ServerSocket} 中 buffer 大小
     */
    public class IncreaseServerSocketFactory implements NanoHTTPD.ServerSocketFactory {

        @Override
        public ServerSocket create() throws IOException {
            // The socket is returned unbound for NanoHTTPD to bind. The receive buffer is set
            // before binding, because for TCP a buffer larger than 64 KB has to be requested
            // before bind to take effect.
            ServerSocket serverSocket = new ServerSocket();
            // 1 MB 接收缓冲区
            serverSocket.setReceiveBufferSize(1048576);
            return serverSocket;
        }

    }

}
