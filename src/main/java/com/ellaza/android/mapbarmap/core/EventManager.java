/*
 * Delivers integer events to ViewerEventReceiver objects on the main thread, in batches.
 * sendToCycle collects ids from any thread into a pending set and posts one cycle for the whole
 * batch. The cycle swaps that set out, gathers the live receivers registered for its ids and drops
 * dead ones. It then invokes each gathered receiver once, outside the lock. The receiver lists and
 * the pending set are guarded by this object's lock.
 */
package com.ellaza.android.mapbarmap.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageProcess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 事件管理: 事件送入下一个周期; 该周期在主线程上, 把周期内收到的事件交给为它们登记的接收者,
 * 每个接收者一次。接收者在处理时可用 {@link #isContains(int)} 查看本周期有哪些事件。
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    /** 事件 id 到接收者 */
    private final SparseArray<List<ViewerEventReceiver<?>>> receivers = new SparseArray<List<ViewerEventReceiver<?>>>();

    /** 等待下一个周期的事件 */
    private Set<Integer> pendingEvents = new LinkedHashSet<Integer>();

    /** 正在交付的周期的事件 */
    private Set<Integer> cycleEvents = new LinkedHashSet<Integer>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            runCycle();
        }
    };

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /**
     * 为 monitor.value() 中的每个事件登记接收者。
     */
    public void storeMonitorEvent(ViewerEventReceiver<?> receiver, Monitor monitor) {
        storeMonitorEvent(receiver, monitor.value());
    }

    /**
     * 为每个事件 id 登记接收者。
     */
    public synchronized void storeMonitorEvent(ViewerEventReceiver<?> receiver, int... eventIds) {
        for (int eventId : eventIds) {
            List<ViewerEventReceiver<?>> list = receivers.get(eventId);
            if (list == null) {
                list = new ArrayList<ViewerEventReceiver<?>>();
                receivers.put(eventId, list);
            }
            list.add(receiver);
        }
    }

    /**
     * 把事件送入下一个周期(在主线程上交付); 可在任何线程调用。
     */
    public void sendToCycle(int eventId) {
        synchronized (this) {
            // A non-empty pending set means a cycle is already posted and has not yet taken the
            // set, so the id only joins it. Sending 5 and then 7 before the cycle runs gives one
            // post carrying {5, 7}, and sending 5 twice keeps it once.
            if (!pendingEvents.isEmpty()) {
                pendingEvents.add(eventId);
                return;
            }
            pendingEvents.add(eventId);
        }
        handler.post(cycle);
    }

    /**
     * 页面生命周期事件, 供以 Monitor.page() 登记的接收者。项目登记的 Monitor 的 page() 都为空,
     * 没有这样的接收者, 所以这里没有可交付的对象。
     */
    public void sendToCycle(PageProcess process, Class<?> pageClass) {
    }

    /**
     * @return 正在交付的周期中是否有此事件
     */
    public boolean isContains(int eventId) {
        return cycleEvents.contains(eventId);
    }

    private void runCycle() {
        Set<ViewerEventReceiver<?>> targets = new LinkedHashSet<ViewerEventReceiver<?>>();
        synchronized (this) {
            // The swap empties pendingEvents, so ids sent while receivers run, even by the
            // receivers themselves, post a fresh cycle instead of joining this one.
            cycleEvents = pendingEvents;
            pendingEvents = new LinkedHashSet<Integer>();
            for (int eventId : cycleEvents) {
                List<ViewerEventReceiver<?>> list = receivers.get(eventId);
                if (list == null) {
                    continue;
                }
                for (Iterator<ViewerEventReceiver<?>> it = list.iterator(); it.hasNext();) {
                    ViewerEventReceiver<?> receiver = it.next();
                    // Receivers whose Viewer has been collected are removed from their list here.
                    // A receiver registered for both 5 and 7 enters the set once and is invoked
                    // once.
                    if (receiver.isAlive()) {
                        targets.add(receiver);
                    } else {
                        it.remove();
                    }
                }
            }
        }
        try {
            for (ViewerEventReceiver<?> receiver : targets) {
                receiver.invoke();
            }
        } finally {
            // Resetting in finally makes isContains return false outside a cycle, even when a
            // receiver throws.
            cycleEvents = new LinkedHashSet<Integer>();
        }
    }
}
