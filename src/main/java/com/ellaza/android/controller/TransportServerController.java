/*
 * Runs the Android side of a transport server through one shared controller. It scans
 * TransportConstants.SERVER_PORTS on a single background thread for a free port, starts
 * TransportServerManager on that port, and runs the UDP broadcast. On stop it sends a ByeCommand
 * and shuts both down. It tracks which connected client is the command target, falling back to the
 * manager's first client when no target is set or the set one is gone. It keeps a 3000 ms timer
 * per client token that marks the client disconnected unless a heartbeat cancels it. Each public
 * action method builds an AspectJ JoinPoint, wraps its static Body method in an AroundClosure
 * subclass, and passes it to ControllerAspect.weaveJoinPoint; the body runs when the closure's run
 * is called.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;

import com.ellaza.android.bean.transport.ACommand;
import com.ellaza.android.bean.transport.ByeCommand;
import com.ellaza.android.bean.transport.ClientDevice;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.transport.TransportConstants;
import com.ellaza.android.manager.transport.TransportServerManager;
import com.ellaza.android.manager.transport.UDPBroadcastManger;
import com.ellaza.android.manager.transport.command.ConnectionConfirmCommand;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.NetworkUtils;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.msg.MsgID;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * The constructor is implicit, so instances other than the holder's can be created. Each has its
 * own monitors, port index and target field, but all share the static token and port locks.
 */
@ControllerProxy
public class TransportServerController {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the shared controller,
     * only on first access to TRANSPORT_SERVER_CONTROLLER.
     */
    public static final class InstanceHolder {
        public static final TransportServerController TRANSPORT_SERVER_CONTROLLER = new TransportServerController();
    }

    // 可以生成的字符列表
    private static final String SOURCE = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One cryptographically strong generator is shared by every generateMissionToken call.
     */
    private static Random random = new SecureRandom();
    /**
     * Maps a client token to its pending disconnect timer. A newer monitor for the same token
     * replaces and cancels the older one. The map is concurrent because timer threads remove
     * entries while caller threads add and cancel them.
     */
    private Map<String, Timer> monitors = new ConcurrentHashMap<String, Timer>();
    /**
     * Index of the last port tried in SERVER_PORTS, guarded by TARGET_PORT_INDEX_SYNC. The value
     * -1 means none has been tried yet, so the next getPort call starts at index 0.
     */
    private int serverPortsIndex = -1;
    /**
     * Static lock, so it serializes port index access across all instances, not only this one.
     */
    private static final Object TARGET_PORT_INDEX_SYNC = new Object();
    // 简单创建一个线程池中只有一个线程的线程池
    private ExecutorService mService = Executors.newSingleThreadExecutor();

    // Join point descriptions handed to ControllerAspect for each woven method
    private static JoinPoint.StaticPart clearTargetClientConnectedStatusPart;
    private static JoinPoint.StaticPart clearDisconnectedDeviceStatusPart;
    private static JoinPoint.StaticPart stopServerPart;
    private static JoinPoint.StaticPart resetStatePart;
    private static JoinPoint.StaticPart startServerPart;
    private static JoinPoint.StaticPart clientSayByePart;
    private static JoinPoint.StaticPart setTargetClientTokenPart;
    private static JoinPoint.StaticPart addCommandToTargetPart;
    private static JoinPoint.StaticPart openDisconnectMonitorPart;
    private static JoinPoint.StaticPart clientConnectedPart;
    private static JoinPoint.StaticPart clientDisconnectedPart;
    private static JoinPoint.StaticPart targetClientDisconnectedPart;
    private static JoinPoint.StaticPart cancleLastDisconnectMonitorPart;

    static {
        initJoinPoints();
    }

    /**
     * Builds one static join point description per action method, naming the method, its parameter
     * type and name, and its return type. AspectJ's Factory reads the first makeMethodSig argument
     * as hexadecimal modifier bits. So "2" marks resetState as private, and "21" marks
     * cancleLastDisconnectMonitor as public synchronized.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TransportServerController.java", TransportServerController.class);
        // Every field set here is passed to Factory.makeJP by its public wrapper, so this must
        // finish before any action method runs; the static initializer above guarantees that.
        clearTargetClientConnectedStatusPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearTargetClientConnectedStatus",
                "com.ellaza.android.controller.TransportServerController", "", "", "", "void"), 138);
        clearDisconnectedDeviceStatusPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearDisconnectedDeviceStatus",
                "com.ellaza.android.controller.TransportServerController", "", "", "", "void"), 145);
        stopServerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopServer", "com.ellaza.android.controller.TransportServerController", "",
                "", "", "void"), 284);
        resetStatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetState", "com.ellaza.android.controller.TransportServerController", "",
                "", "", "void"), 296);
        startServerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startServer", "com.ellaza.android.controller.TransportServerController", "",
                "", "", "void"), 302);
        clientSayByePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clientSayBye", "com.ellaza.android.controller.TransportServerController",
                "java.lang.String", "clientToken", "", "void"), 152);
        setTargetClientTokenPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTargetClientToken",
                "com.ellaza.android.controller.TransportServerController", "java.lang.String", "targetClientToken", "",
                "void"), 179);
        addCommandToTargetPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addCommandToTarget",
                "com.ellaza.android.controller.TransportServerController", "com.ellaza.android.bean.transport.ACommand",
                "command", "", "void"), 191);
        openDisconnectMonitorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openDisconnectMonitor",
                "com.ellaza.android.controller.TransportServerController", "java.lang.String", "clientToken", "",
                "void"), 238);
        clientConnectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clientConnected", "com.ellaza.android.controller.TransportServerController",
                "java.lang.String", "clientToken", "", "void"), 253);
        clientDisconnectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clientDisconnected",
                "com.ellaza.android.controller.TransportServerController", "java.lang.String", "clientToken", "",
                "void"), 262);
        targetClientDisconnectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "targetClientDisconnected",
                "com.ellaza.android.controller.TransportServerController", "", "", "", "void"), 270);
        cancleLastDisconnectMonitorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("21", "cancleLastDisconnectMonitor",
                "com.ellaza.android.controller.TransportServerController", "java.lang.String", "clientToken", "",
                "void"), 274);
    }

    /**
     * Builds a random token from SOURCE's 36 lowercase letters and digits. A length of 36 or more
     * throws in debug mode and is clamped to 35 otherwise; for example, 50 yields a 35-character
     * token in a release build. Zero or a negative length yields an empty string because the loop
     * never runs.
     */
    public String generateMissionToken(int length) {
        if (length >= 36) {
            if (GlobalUtil.isDebugMode()) {
                throw new IndexOutOfBoundsException(String.format("最长支持%s位字符", 35));
            }
            length = 35;
        }
        StringBuilder clientToken = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            // nextInt(36) returns 0..35, so every index is valid and each character is equally
            // likely at each position.
            clientToken.append(SOURCE.charAt(random.nextInt(SOURCE
                    .length())));
        }
        return clientToken.toString();
    }

    /**
     * The default token is 8 characters long, well under the 35-character cap.
     */
    public String generateMissionToken() {
        return generateMissionToken(8);
    }

    /**
     * A device is acceptable only when the token the manager derives for it matches the current
     * target token, as canGetCommands decides. A null device is logged and refused.
     */
    public boolean canAddDevice(ClientDevice device) {
        if (device == null) {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER, "canAddDevice device 为空");
            }
            return false;
        }
        String token = TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER
                .generateToken(device);
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "现在要判断能否添加的设备 token 为:%s", token);
        }
        return canGetCommands(token);
    }

    /**
     * Only the current target client may fetch commands. An empty or null token is refused;
     * otherwise it must equal getTargetClientToken, which may be the manager's first client when
     * no explicit target is set.
     */
    public boolean canGetCommands(String clientToken) {
        if (TextUtils.isEmpty(clientToken)) {
            return false;
        }
        // TextUtils.equals tolerates null, so a null resolved target never matches the non-empty
        // token checked above.
        return TextUtils.equals(this.getTargetClientToken(), clientToken);
    }

    /**
     * Asks the manager about whichever token getTargetClientToken resolves to, so with no explicit
     * target it checks the first client.
     */
    public boolean isTargetClientConnected() {
        return TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.isClientConnected(
                this.getTargetClientToken());
    }

    /**
     * Deletes the resolved target from the manager. The stored targetClientToken field is left as
     * is, so later lookups fall back to the first remaining client until that device reappears.
     */
    static final void clearTargetClientConnectedStatusBody(TransportServerController controller,
            JoinPoint point) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "清空目标客户端的状态");
        }
        TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.deleteDevice(controller.getTargetClientToken());
    }

    /**
     * The state array order, controller then JoinPoint, must match the casts of state[0] and
     * state[1] in ClearTargetClientConnectedStatusClosure.run.
     */
    public void clearTargetClientConnectedStatus() {
        try {
            JoinPoint point = Factory.makeJP(clearTargetClientConnectedStatusPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new ClearTargetClientConnectedStatusClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect or the body propagates unchanged, checked ones
            // included.
            throw rethrow(thrown);
        }
    }

    /**
     * Rechecks the target before clearing, so a target that is connected again by now keeps its
     * entry. The nested call goes through the aspect a second time.
     */
    static final void clearDisconnectedDeviceStatusBody(TransportServerController controller, JoinPoint point) {
        // 再判断一次
        if (!controller.isTargetClientConnected()) {
            controller.clearTargetClientConnectedStatus();
        }
    }

    /**
     * 清楚断开后的设备的状态
     */
    public void clearDisconnectedDeviceStatus() {
        try {
            JoinPoint point = Factory.makeJP(clearDisconnectedDeviceStatusPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new ClearDisconnectedDeviceStatusClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A client's goodbye runs the normal disconnect path, then posts the disconnected event
     * regardless of its outcome. When clientDisconnectedBody also saw a change, the event is
     * posted twice in total.
     */
    static final void clientSayByeBody(TransportServerController controller, String clientToken, JoinPoint point) {
        controller.clientDisconnected(clientToken);
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_client_disconnected);
    }

    public void clientSayBye(String clientToken) {
        try {
            JoinPoint point = Factory.makeJP(clientSayByePart, this, this, clientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // Order is controller, token, JoinPoint, matching the casts in
            // ClientSayByeClosure.run.
            Object[] state = {this, clientToken, point};
            aspect.weaveJoinPoint(new ClientSayByeClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Explicitly chosen target. It stays null until setTargetClientToken receives a non-empty
     * token, and no shown code sets it back to null.
     */
    private String targetClientToken = null;
    /**
     * Static lock shared by all instances; it guards reads and writes of targetClientToken.
     */
    private static final Object TARGET_TOKEN_SYNC = new Object();

    /**
     * Resolves the target: the explicit token if the manager still has that device, otherwise the
     * manager's first client token. For example, with target "abc" deleted this returns the first
     * client, but the field keeps "abc", so "abc" becomes the target again if that device returns.
     */
    public String getTargetClientToken() {
        synchronized (TARGET_TOKEN_SYNC) {
            if (TextUtils.isEmpty(this.targetClientToken)) {
                return TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.getFirstClientToken();
            } else {
                if (TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.hasThisDevice(
                        this.targetClientToken)) {
                    return this.targetClientToken;
                } else {
                    return TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.getFirstClientToken();
                }
            }
        }
    }

    /**
     * Empty input and an unchanged token both return early, so the target can be replaced through
     * this method but never cleared.
     */
    static final void setTargetClientTokenBody(TransportServerController controller, String targetClientToken,
            JoinPoint point) {
        synchronized (TARGET_TOKEN_SYNC) {
            if (TextUtils.isEmpty(targetClientToken)) {
                // 当这个值为空的时候认为其实仅仅选择第一个
                return;
            }
            if (TextUtils.equals(controller.targetClientToken, targetClientToken)) {
                // 如果之前已经存在了的话就无所谓了
                return;
            }
            controller.targetClientToken = targetClientToken;
        }
    }

    public void setTargetClientToken(String targetClientToken) {
        try {
            JoinPoint point = Factory.makeJP(setTargetClientTokenPart, this, this, targetClientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, targetClientToken, point};
            aspect.weaveJoinPoint(new SetTargetClientTokenClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Queues the command for whichever client getTargetClientToken resolves to at the moment of
     * the call.
     */
    static final void addCommandToTargetBody(TransportServerController controller, ACommand command,
            JoinPoint point) {
        TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.addCommand(controller.getTargetClientToken(),
                command);
    }

    /**
     * 添加命令到目标客户端
     *
     * @param command 命令
     */
    public void addCommandToTarget(ACommand command) {
        try {
            JoinPoint point = Factory.makeJP(addCommandToTargetPart, this, this, command);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, command, point};
            aspect.weaveJoinPoint(new AddCommandToTargetClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Arms a one-shot 3000 ms disconnect timer for the token. If no heartbeat cancels it in time,
     * the timer thread removes its own entry and marks the client disconnected. Registering the
     * new timer and then cancelling the one it replaced keeps a single live timer per token.
     */
    static final void openDisconnectMonitorBody(final TransportServerController controller,
            final String clientToken, JoinPoint point) {
        // Each monitor has its own Timer and thread; cancel ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                    Log.i(LogTag.TRANSPORT_SERVER,
                            "clientToken: %s 对应的设备已经 %s ms没发心跳请求了,现在认为它断开连接了",
                            clientToken,
                            3000);
                }
                // Cancels its own Timer so its thread stops once this run returns.
                timer.cancel();
                // Removes the entry only if it still maps to this timer. A newer monitor for the
                // same token may have replaced it and must stay registered.
                if (controller.monitors.get(clientToken) == timer) {
                    controller.monitors.remove(clientToken);
                }
                controller.clientDisconnected(clientToken);
            }
        }, 3000L);
        // put returns the timer it replaced, which is cancelled so that only the newest monitor
        // can fire.
        Timer previous = controller.monitors.put(clientToken, timer);
        if (previous != null) {
            previous.cancel();
        }
    }

    public void openDisconnectMonitor(String clientToken) {
        try {
            JoinPoint point = Factory.makeJP(openDisconnectMonitorPart, this, this, clientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, clientToken, point};
            aspect.weaveJoinPoint(new OpenDisconnectMonitorClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Acts only when the manager reports a newly connected client. It queues a
     * ConnectionConfirmCommand, stops the UDP broadcast and posts the connected event. The
     * confirmation goes to the resolved target, which can differ from clientToken when another
     * target is already set.
     */
    static final void clientConnectedBody(TransportServerController controller, String clientToken,
            JoinPoint point) {
        if (TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.clientConnected(clientToken)) {
            controller.addCommandToTarget(new ConnectionConfirmCommand());
            UDPBroadcastManger.getInstance().stop();
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_client_connected);
        }
    }

    public void clientConnected(String clientToken) {
        try {
            JoinPoint point = Factory.makeJP(clientConnectedPart, this, this, clientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, clientToken, point};
            aspect.weaveJoinPoint(new ClientConnectedClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * When the manager reports a change, the client's queued commands are cleared and the
     * disconnected event is posted; otherwise nothing happens.
     */
    static final void clientDisconnectedBody(TransportServerController controller, String clientToken,
            JoinPoint point) {
        if (TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.clientDisconnected(clientToken)) {
            TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.clearTargetClientCommands(
                    clientToken);
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_client_disconnected);
        }
    }

    public void clientDisconnected(String clientToken) {
        try {
            JoinPoint point = Factory.makeJP(clientDisconnectedPart, this, this, clientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, clientToken, point};
            aspect.weaveJoinPoint(new ClientDisconnectedClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Disconnects whatever token getTargetClientToken resolves to, which may be the first client
     * when no explicit target is set.
     */
    static final void targetClientDisconnectedBody(TransportServerController controller, JoinPoint point) {
        controller.clientDisconnected(controller.getTargetClientToken());
    }

    public void targetClientDisconnected() {
        try {
            JoinPoint point = Factory.makeJP(targetClientDisconnectedPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new TargetClientDisconnectedClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs on a heartbeat: cancels and drops the token's pending disconnect timer so it never
     * fires. When no timer is registered for the token, nothing happens.
     */
    static final void cancleLastDisconnectMonitorBody(TransportServerController controller, String clientToken,
            JoinPoint point) {
        if (controller.monitors.containsKey(clientToken)) {
            if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                Log.i(LogTag.TRANSPORT_SERVER,
                        "clientToken: %s 对应的设备发来了心跳请求,认为它在线", clientToken);
            }
            controller.monitors.get(clientToken).cancel();
            controller.monitors.remove(clientToken);
        }
    }

    /**
     * 取消上一个心跳监控器
     *
     * @param clientToken
     */
    public synchronized void cancleLastDisconnectMonitor(String clientToken) {
        try {
            JoinPoint point = Factory.makeJP(cancleLastDisconnectMonitorPart, this, this, clientToken);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, clientToken, point};
            aspect.weaveJoinPoint(new CancleLastDisconnectMonitorClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resets port scanning to the first port, queues a ByeCommand for the target, and schedules
     * the manager stop 100 ms later on GlobalUtil's handler. That delay leaves a window for the
     * queued bye before the server stops. The UDP broadcast stops immediately.
     */
    static final void stopServerBody(TransportServerController controller, JoinPoint point) {
        controller.resetState();
        controller.addCommandToTarget(new ByeCommand());
        GlobalUtil.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.stopServer();
            }
        }, 100L);
        UDPBroadcastManger.getInstance().stop();
    }

    /**
     * 停止服务器所有的服务端动作：
     * <ul>
     * <li>1、重置端口的扫描</li>
     * <li>2、发送一个bye指令退出所有连接的设备</li>
     * <li>3、暂停Server</li>
     * </ul>
     */
    public void stopServer() {
        try {
            JoinPoint point = Factory.makeJP(stopServerPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new StopServerClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 重置用于遍历端口获取合适端口的索引
     */
    private void resetState() {
        try {
            JoinPoint point = Factory.makeJP(resetStatePart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new ResetStateClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Setting -1 makes the next getPort return SERVER_PORTS[0] again.
     */
    static final void resetStateBody(TransportServerController controller, JoinPoint point) {
        synchronized (TARGET_PORT_INDEX_SYNC) {
            controller.serverPortsIndex = -1;
        }
    }

    /**
     * The port search and server start run on the single-thread executor, so repeated startServer
     * calls queue behind one another. The UDP broadcast starts at once on the caller's thread,
     * before any port is found.
     */
    static final void startServerBody(TransportServerController controller, JoinPoint point) {
        controller.mService.execute(controller.startServerRunnable);
        UDPBroadcastManger.getInstance().start();
    }

    public void startServer() {
        try {
            JoinPoint point = Factory.makeJP(startServerPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new StartServerClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A single availability probe, called per candidate by startServerRunnable.
     */
    public boolean isAvaliable(int port) {
        return NetworkUtils.available(port);
    }

    /**
     * Advances the shared index and returns the next candidate port, or -1 once the list is
     * exhausted. For example, with three ports, the calls after a reset return the ports at
     * indexes 0, 1 and 2, then -1. Later calls keep returning -1 until resetState sets the index
     * back to -1.
     */
    private int getPort() {
        synchronized (TARGET_PORT_INDEX_SYNC) {
            this.serverPortsIndex++;
            if (this.serverPortsIndex >= TransportConstants.SERVER_PORTS.length
                    || this.serverPortsIndex < 0) {
                return -1;
            }
            return TransportConstants.SERVER_PORTS[this.serverPortsIndex];
        }
    }

    // Rethrows any throwable from the aspect without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked at runtime, so the original Throwable is
        // thrown as is and no value is ever returned. The RuntimeException return type only lets
        // callers write "throw rethrow(...)" to end the method.
        throw (T) thrown;
    }

    // 开启服务线程的代码
    private Runnable startServerRunnable = new Runnable() {

        @Override
        public void run() {
            // Tries ports in list order and stops at the first free one. The index is not reset
            // here, so a second run without resetState continues after the last port tried.
            int port = -1;
            while (true) {
                port = getPort();
                if (port == -1) {
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER, "已经遍历完整个可用端口列表");
                    }
                    port = -1;
                    break;
                }
                // A busy port is skipped and the loop asks getPort for the next index.
                if (!isAvaliable(port)) {
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER, "此端口不可用: %s", port);
                    }
                    continue;
                } else {
                    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
                        Log.i(LogTag.TRANSPORT_SERVER, "此端口可用: %s", port);
                    }
                    break;
                }
            }
            if (port != -1) {
                // Starts the manager on the chosen port. Its boolean result only selects which
                // debug toast is shown; a failure does not retry with a later port.
                if (TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.startServer(null, port,
                        30000)) {
                    ToastUtil.showInDebugMode("Open Android Server");
                } else {
                    ToastUtil.showInDebugMode("Open server failed");
                }
            } else {
                // Every listed port was busy or the index was already past the list, so no server
                // is started.
                ToastUtil.showInDebugMode("创建服务器失败,无可用端口");
            }
        }

    };

    /**
     * Each closure keeps the Object[] passed to its constructor as AroundClosure.state. Its run
     * ignores its own argument and calls the body with the values captured when the public method
     * was called.
     */
    private static final class ClearTargetClientConnectedStatusClosure
            extends AroundClosure {

        public ClearTargetClientConnectedStatusClosure(
                Object[] args) {
            super(args);
        }

        /**
         * state[0] is the controller and state[1] the JoinPoint, as built in
         * clearTargetClientConnectedStatus; the body's result is void, so null is returned.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.clearTargetClientConnectedStatusBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class ClearDisconnectedDeviceStatusClosure
            extends AroundClosure {

        public ClearDisconnectedDeviceStatusClosure(
                Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.clearDisconnectedDeviceStatusBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class ClientSayByeClosure extends
            AroundClosure {

        public ClientSayByeClosure(Object[] args) {
            super(args);
        }

        /**
         * The token sits in state[1] between the controller and the JoinPoint, matching the array
         * built in clientSayBye.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.clientSayByeBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class SetTargetClientTokenClosure extends
            AroundClosure {

        public SetTargetClientTokenClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.setTargetClientTokenBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class AddCommandToTargetClosure extends
            AroundClosure {

        public AddCommandToTargetClosure(Object[] args) {
            super(args);
        }

        /**
         * Casts state[1] to ACommand, matching the array built in addCommandToTarget.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.addCommandToTargetBody((TransportServerController) state[0], (ACommand) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class OpenDisconnectMonitorClosure extends
            AroundClosure {

        public OpenDisconnectMonitorClosure(
                Object[] args) {
            super(args);
        }

        /**
         * Arming the timer happens here, on the thread that called openDisconnectMonitor, unless
         * the aspect runs the closure elsewhere.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.openDisconnectMonitorBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class ClientConnectedClosure extends
            AroundClosure {

        public ClientConnectedClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.clientConnectedBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class ClientDisconnectedClosure extends
            AroundClosure {

        public ClientDisconnectedClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.clientDisconnectedBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class TargetClientDisconnectedClosure
            extends AroundClosure {

        public TargetClientDisconnectedClosure(
                Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.targetClientDisconnectedBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class CancleLastDisconnectMonitorClosure
            extends AroundClosure {

        public CancleLastDisconnectMonitorClosure(
                Object[] args) {
            super(args);
        }

        /**
         * The body runs while the thread still holds the controller monitor taken by the
         * synchronized wrapper.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.cancleLastDisconnectMonitorBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class StopServerClosure extends AroundClosure {

        public StopServerClosure(Object[] args) {
            super(args);
        }

        /**
         * Runs the stop sequence; the 100 ms delayed manager stop fires after this returns.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.stopServerBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class ResetStateClosure extends
            AroundClosure {

        public ResetStateClosure(Object[] args) {
            super(args);
        }

        /**
         * Called only through the private resetState, which stopServerBody uses before queuing the
         * bye.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.resetStateBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class StartServerClosure extends
            AroundClosure {

        public StartServerClosure(Object[] args) {
            super(args);
        }

        /**
         * Hands startServerRunnable to the executor and returns immediately; the port search
         * finishes later on the executor thread.
         */
        public Object run(Object[] args) {
            Object[] state = this.state;
            TransportServerController.startServerBody((TransportServerController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
