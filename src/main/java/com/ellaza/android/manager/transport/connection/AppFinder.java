/*
 * Searches the local network for server apps through subclass-defined StepCollector steps and
 * reports to one listener as AppFinderEventInfo events. find resets state, installs the listener
 * and starts the steps. Each finished unit of work calls over or connected; once the count reaches
 * workNum(), the listener gets EXIST with the connections or NONE. A gate under startLock lets
 * only one search run; a find made meanwhile is queued and replayed when the current search ends,
 * unless cancel drops it.
 */
package com.ellaza.android.manager.transport.connection;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.step.StepCollector;

import java.util.ArrayList;

/**
 * 寻找局域网的服务器端的手机
 */
public abstract class AppFinder<T, SE extends Enum<?>>
        extends StepCollector<T> {
    /**
     * 监听器
     */
    protected Listener.GenericListener<AppFinderEventInfo<SE>> listener;

    /**
     * 已经连接的App
     */
    private ArrayList<AppConnection> appConnections;

    /**
     * 已经完成工作的次数
     */
    private int workDoneNum = 0;

    /**
     * Guards allowStart and runAgain, which find, cancel and again may touch concurrently.
     */
    private final Object startLock = new Object();
    /**
     * False while a search runs; only again sets it back, and only when nothing is queued.
     */
    private boolean allowStart = true;
    /**
     * Holds at most one pending search; a newer find made while busy replaces an older queued one.
     */
    private Runnable runAgain;

    /**
     * 通知寻找器，本次工作已经完成
     */
    public void over() {
        // Counts one finished unit of work that found no connection.
        checkWorkDone();
    }

    /**
     * App连接成功后
     *
     * @param connection 连接
     */
    public void connected(AppConnection connection) {
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
            Log.d(LogTag.TRANSPORT_CLIENT, " -->> connected");
            LogUtil.printConsole(" -->> connected");
        }
        // Created on first use; reset clears it in place rather than replacing it.
        if (appConnections == null) {
            appConnections = new ArrayList<AppConnection>();
        }
        appConnections.add(connection);

        // Copied to a local so a concurrent cancel cannot null it between the check and the call.
        Listener.GenericListener<AppFinderEventInfo<SE>> listener = this.listener;
        if (listener != null) {
            AppFinderEventInfo<SE> appFinderEventInfo = new AppFinderEventInfo<SE>();
            appFinderEventInfo.setEvent(AppFinderEventType.CONNECTED);
            appFinderEventInfo.setAppConnection(connection);
            listener.onEvent(appFinderEventInfo);
        }
        // A connection also counts as one unit: with workNum() of 2, one connected plus one over
        // triggers allWorkDone.
        checkWorkDone();
    }

    private void checkWorkDone() {
        boolean workDone = markWorkDone();
        if (workDone) {
            allWorkDone();
        }
    }

    /**
     * Synchronized so concurrent callers see distinct counts. Because the test is >=, every call
     * beyond workNum() also returns true, and workNum() of 0 completes on the first call.
     */
    private synchronized boolean markWorkDone() {
        if (++workDoneNum >= workNum()) {
            return true;
        }
        return false;
    }

    /**
     * 搜索服务器端的手机的共同接口
     *
     * @param listener 搜索结果监听器
     * @return 是否表示成功执行本次搜索动作，{@code false}表示上次还未结束
     */
    public boolean find(@NonNull final Listener.GenericListener<AppFinderEventInfo<SE>> listener) {
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.ds(LogTag.LINK, " -->> ");
        }
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                reset();
                AppFinder.this.listener = listener;
                nextStep();
            }
        };
        // If a search is running, the start is deferred into runAgain and false is returned;
        // otherwise the gate is closed.
        synchronized (startLock) {
            if (!allowStart) {
                if (Log.isLoggable(LogTag.LINK, 2)) {
                    Log.d(LogTag.LINK, " -->> ");
                }
                // 防止出现多线程并发出现的问题
                runAgain = runnable;
                return false;
            }
            allowStart = false;
        }
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.d(LogTag.LINK, " -->> ");
        }
        // Runs outside the lock so the steps and their callbacks do not hold startLock.
        runnable.run();
        return true;
    }

    /**
     * 取消寻找本次寻找
     */
    public void cancel() {
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.ds(LogTag.LINK, " -->> , listener = " + listener + ", runAgain = " + runAgain);
        }
        // A null listener is the cancel signal read by isCanceled, and later events are dropped.
        listener = null;
        synchronized (startLock) {
            // Only the queued search is dropped; the current one still finishes its count, and
            // again then reopens the gate.
            runAgain = null;
        }
    }

    /**
     * 本次寻找是否被取消
     *
     * @return {@code true} 表示被取消
     */
    public boolean isCanceled() {
        boolean canceled = listener == null;
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.d(LogTag.LINK, " -->> " + canceled);
        }
        return canceled;
    }

    private void allWorkDone() {
        Listener.GenericListener<AppFinderEventInfo<SE>> listener = this.listener;
        // Chooses EXIST when at least one connection was made this round, otherwise NONE.
        if (appConnections != null && appConnections.size() > 0) {
            if (listener != null) {
                AppFinderEventInfo<SE> appFinderEventInfo = new AppFinderEventInfo<SE>();
                appFinderEventInfo.setEvent(AppFinderEventType.EXIST);
                // Passes the live list, which the next reset clears, so a listener that keeps it
                // should copy it.
                appFinderEventInfo.setAppConnections(appConnections);
                listener.onEvent(appFinderEventInfo);
            }
        } else {
            if (listener != null) {
                AppFinderEventInfo<SE> appFinderEventInfo = new AppFinderEventInfo<SE>();
                appFinderEventInfo.setEvent(AppFinderEventType.NONE);
                listener.onEvent(appFinderEventInfo);
            }
        }
        again();
    }

    @Override
    public void reset() {
        super.reset();
        if (appConnections != null) {
            appConnections.clear();
        }
        // The start gate is left alone, so reset alone never allows a new find.
        workDoneNum = 0;
        listener = null;
    }

    protected void again() {
        final Runnable runAgain;
        synchronized (startLock) {
            // Nothing queued, so the gate reopens for the next find.
            if (this.runAgain == null) {
                if (Log.isLoggable(LogTag.LINK, 2)) {
                    Log.ds(LogTag.LINK, " -->> ");
                }
                allowStart = true;
                return;
            }
            // Taken and cleared under the lock so the queued search runs once; allowStart stays
            // false because that search inherits the gate.
            runAgain = this.runAgain;
            this.runAgain = null;
        }

        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.ds(LogTag.LINK, " -->> ");
        }
        runAgain.run();
    }

    /**
     * 检测某个 App 是否为自己之前连接过的那个 App
     *
     * @param checkHandle 检测处理器
     */
    public void check(CheckHandle checkHandle) {
        Listener.GenericListener<AppFinderEventInfo<SE>> listener = this.listener;
        // Canceled or never started, so the answer is false without asking any listener.
        if (listener == null) {
            checkHandle.result(false);
            return;
        }
        AppFinderEventInfo<SE> appFinderEventInfo = new AppFinderEventInfo<SE>();
        appFinderEventInfo.setEvent(AppFinderEventType.CHECK);
        appFinderEventInfo.setCheckHandle(checkHandle);
        listener.onEvent(appFinderEventInfo);
    }

    /**
     * 获取该类型的寻找工作的数量
     *
     * @return 类型的寻找工作的数量
     */
    protected abstract int workNum();

}
