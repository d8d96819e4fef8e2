/*
 * Keeps one shared progress dialog for the app and a queue of the requests that want it shown.
 * Each show call adds an entry, tagged with the caller's identity, to mLoadingInfoList. If the
 * dialog is not already up, it builds or reuses the dialog and shows it, with the display work
 * sent to the main thread through checkThread. Each dismiss call removes one matching entry. When
 * the removed entry was the head, checkNext either switches the dialog to the new head's text and
 * cancelable flag or, if the queue is now empty, closes it. A user cancel runs every stored cancel
 * listener and drops all queued entries. The queue and the listener map are guarded by
 * mContainerSynObj.
 */
package com.ellaza.android.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 这个类可以作为一个各地方都可以调用的 loading 全局工具
 * 集成了之前各地 loading 使用的杂乱，统一用此工具类显示一个全局唯一的 loading 对话框
 * 暴露给外部的只需要调用 show、dismiss 即可
 *
 * 此类有如下要求：
 * 1.默认 loading 的实现，显示提示内容为等待，显示 loading 界面，点击后退键取消，暂时不绑定任何取消监听
 * 2.可设置自定义提示内容，显示自定义loading界面，点击后退键取消，暂时不绑定任何取消监听
 * 3.可以设置自定义取消监听，有默认提示内容，有默认loading界面，点击后退键取消
 * 4.可以设置自定义取消监听，有自定义提示内容，有默认loading界面，点击后退键取消
 *
 * 因分析需求发现，基本上要求的都有自定义提示内容
 * 所以加入默认提示内容 default info str id （R.string.fdnavi_please_wait）
 * 加入 int 的参数，识别重复 load
 *
 * 注意：
 * 1.具体的 show 和 dismiss 方法，必须都在主线程中调用！！
 * 2.带监听的，也不可以在子线程中去设置监听，必须是要在主线程中设置监听！！
 */

public class Loading {

    /**
     * Text shown when the caller gives no string of its own.
     */
    @StringRes
    private static final int DEFAULT_INFO_ID = R.string.fdnavi_please_wait;

    /** 用于标识重复的 loading 调用，默认为此值 */
    private static final int DEFAULT_IDENTITY = -1988;

    /** 用于取消 listener 集合类中索引第一个的 key 的 */
    private static final int FIRST = 0;

    /** 如果找的索引为此值，表示集合中不包含此 identity */
    private static final int NOT_CONTAIN = -1;

    /**
     * Layout params for the inflated content inside mDialogRootView: wrap-content width and a
     * fixed height taken from a dimension resource.
     */
    private static final LinearLayout.LayoutParams mWindowParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50));
    /**
     * Cancel listeners keyed by caller identity. Requests without a listener use DEFAULT_IDENTITY
     * and are never stored here, so onCancel only notifies callers that passed a listener.
     */
    private static final SparseArray<OnLoadingCancelListener> mListenerContainer = new SparseArray<>();
    /**
     * FIFO of pending requests; checkNext displays its head. Default entries may appear several
     * times, listener entries at most once per identity.
     */
    private static final LinkedList<LoadingInfo> mLoadingInfoList = new LinkedList<>();

    /**
     * Lock for mLoadingInfoList and mListenerContainer, taken by enqueue, dequeue, the final close
     * in checkNext, onCancel and cleanDialog.
     */
    private static final Object mContainerSynObj = new Object();

    /**
     * Wrapper around the inflated layout; setIsDarkMode and cleanDialog set it to null so the next
     * show rebuilds it with the current theme.
     */
    private static LinearLayout mDialogRootView;
    /**
     * Views found in the current inflated layout; they are replaced each time mDialogRootView is
     * rebuilt.
     */
    private static TextView mInfoView;
    private static LinearLayout mBtnCancel;
    /**
     * Read only when mDialogRootView is rebuilt, and reset to false right after, so a later
     * rebuild uses the day layout unless setIsDarkMode(true) is called again.
     */
    private static boolean isDarkMode = false;

    /**
     * The single dialog, created on the first show from the main activity and kept until
     * cleanDialog drops it.
     */
    private static Dialog mProgressDialog = null;

    /** 可以自定义提示内容，同时可以添加取消监听 */
    public static int showWithCancelListener(@NonNull OnLoadingCancelListener l, @StringRes int str) {
        // Returns the identity to pass to dismiss(int). Calling again with the same listener
        // object returns the same identity and adds no second queue entry.
        return show(l, str, true);
    }

    /** 默认的提示内容，同时可以添加取消监听 */
    public static int showWithCancelListener(@NonNull OnLoadingCancelListener l) {
        return showWithCancelListener(l, DEFAULT_INFO_ID);
    }

    /** 可以自定义提示内容，同时可以取消本次 load */
    public static void show(@StringRes int str) {
        // Queues a default-identity entry, which is removed by dismiss() without arguments.
        show(null, str, true);
    }

    /** 可以自定义提示内容，不可以取消本次 load */
    public static void showModal(@StringRes int str) {
        // With false, the back key does nothing while this request's settings are applied, but the
        // cancel button's click handler still calls cancel().
        show(null, str, false);
    }

    /** 使用默认的提示内容展示，同时可以取消本次 load */
    public static void show() {
        show(null, DEFAULT_INFO_ID, true);
    }

    /** 使用默认的提示内容展示，不可以取消本次 load */
    public static void showModal() {
        show(null, DEFAULT_INFO_ID, false);
    }

    /**
     * 取消默认（不带监听）的 loading 展示（不推荐使用）
     *
     * 使用情况如下：
     * 比如：在 0 界面调用了 load(0)，在 1 界面调用了 load(1)，之后（0 界面看不到了），如果在 1 界面调用了 dismiss
     * 这个时候本应存在的 0 界面的 load 遗失！因为 dismiss 掉了
     */
    public static void dismiss() {
        // Work is skipped only when the dialog is hidden and nothing is queued. Example: after
        // show(), show() and a listener show, the queue is [D, D, L]; this call removes the head
        // D, gets true, and checkNext switches the dialog to the second D.
        if (isShowing() || mLoadingInfoList.size() > 0) {
            // 出队的是队首时，才需要检查下一个
            if (dequeueLoadingInfo(DEFAULT_IDENTITY)) {
                if (Log.isLoggable(LogTag.LOADING, 3)) {
                    Log.i(LogTag.LOADING, "dismiss 掉的是第一个默认的，" +
                            "所以需要检查是否有等待显示的 loading 对话框");
                }
                checkNext();
            } else if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "现在 dismiss 的不是第一个默认的，" +
                        "所以不需要检查后边是否还有内容等待显示");
            }
        }
    }

    /**
     * 取消第一个 非默认的 loading 展示
     * @param identity 建议每次调用使用后，保存此 identity，之后用来 dismiss 用
     */
    public static void dismiss(int identity) {
        // Example, continuing with the queue [D, L]: dismiss with L's identity finds L at index 1
        // and removes it and its listener. It gets false, so the dialog keeps showing D's text.
        if (isShowing() || mLoadingInfoList.size() > 0) {
            // loadingInfoList 中第一个就是 identity 这个，就检查
            if (dequeueLoadingInfo(identity)) {
                if (Log.isLoggable(LogTag.LOADING, 3)) {
                    Log.i(LogTag.LOADING, "dismiss 掉的是第一个非默认的，" +
                            "所以需要检查是否有等待显示的 loading 对话框");
                }
                checkNext();
            } else if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "现在 dismiss 的不是第一个非默认的，" +
                        "所以不需要检查后边是否还有内容等待显示");
            }
        }
    }

    /**
     * 实际使用展示的 loading 方法
     * @param l 自定义取消监听
     * @param info 自定义提示内容
     * @param isModeless 是否可以取消
     *
     * @return 返回 本次 loading 对象 的 hash code，注意：不带监听时，hashcode = {@link #DEFAULT_IDENTITY};
     */
    private static int show(@Nullable OnLoadingCancelListener l, @StringRes final int info,
                            final boolean isModeless) {
        // The request is queued before the visibility check, so a request made while the dialog is
        // up waits in the queue and is shown later through checkNext.
        final int identity = enqueueLoadingInfo(l, info, isModeless);
        // 一个主 loading 的逻辑，之后的都相当于 子的 loading
        if (!isShowing()) {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "当前没有在显示的，那就显示吧");
            }
            checkThread(new Runnable() {
                @Override public void run() {
                    // A dismiss that ran before this post leaves nothing to show.
                    if (mLoadingInfoList.size() > 0) {
                        // Applies this call's own text and flag, which are not always those of the
                        // queue head.
                        show(info, isModeless);
                    }
                }
            });
        } else {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "已有 loading 正在显示，将其入队，等待显示");
            }
        }
        // For calls without a listener this is always DEFAULT_IDENTITY.
        return identity;
    }

    /**
     * Builds the dialog and its content if needed, then applies the text and cancelable flag. If
     * the dialog is already up, only those two change and show is not called again.
     */
    private static void show(@StringRes int info, boolean isModeless) {
        // A call from the wrong thread is only logged; execution continues.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (Log.isLoggable(LogTag.LOADING, 5)) {
                Log.e(LogTag.LOADING, "show 基础方法必须在主线程中调用!!!");
            }
        }
        String infoStr = GlobalUtil.getContext().getString(info);
        // An empty string is only logged and is still set as the text below.
        if (TextUtils.isEmpty(infoStr)) {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "info 不可以为空或者空字符串");
            }
        }

        if (Log.isLoggable(LogTag.LOADING, 3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("调用了最底层的显示方法\r\n");
            if (isModeless) {
                sb.append("可以取消掉");
            } else {
                sb.append("不可以取消掉");
            }
            Log.i(LogTag.LOADING, sb.toString());
        }
        if (mProgressDialog == null) {
            // The dialog is bound to the main activity at the time of the first show, because it
            // is created only once and then reused.
            mProgressDialog = new Dialog(GlobalUtil.getMainActivity());
            // A transparent window background, so only the inflated layout is visible.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // A cancel by back key or by the cancel button ends in mOnCancleListener; a plain
            // dismiss from checkNext does not.
            mProgressDialog.setOnCancelListener(mOnCancleListener);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        if (mDialogRootView == null) {
            // The wrapper holds the inflated layout so that it is laid out with mWindowParams.
            mDialogRootView = new LinearLayout(GlobalUtil.getMainActivity());
            View rootView;
            if (isDarkMode) {
                isDarkMode = false;
                rootView = View.inflate(GlobalUtil.getContext(), R.layout.fdnavi_lay_route_progress_night, null);
            } else {
                rootView = View.inflate(GlobalUtil.getContext(), R.layout.fdnavi_lay_route_progress, null);
            }
            mDialogRootView.addView(rootView,mWindowParams);
            // If a layout lacks either id, the view stays null and the null checks below skip it.
            mInfoView = (TextView)rootView.findViewById(R.id.favorite_synchronize_text);
            mBtnCancel = (LinearLayout)rootView.findViewById(R.id.btn_dialog_cancel);

        }

        if (Log.isLoggable(LogTag.LOADING, 3)) {
            Log.i(LogTag.LOADING, "message:" + infoStr);
        }
        if (mInfoView != null) {
            mInfoView.setText(infoStr);
        }
        if (mBtnCancel != null) {
            // A new click handler is set on each call. It cancels the shared dialog, which runs
            // every stored listener and clears the queue.
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressDialog.cancel();
                }
            });
        }
        // Set on every call, so a root view rebuilt after a theme change replaces the old content
        // in the reused dialog.
        mProgressDialog.setContentView(mDialogRootView);
        // Applies the flag of the request being displayed, so the back-key behavior changes when
        // checkNext moves to a new head.
        mProgressDialog.setCancelable(isModeless);
        // Only shows a hidden dialog; on a visible one, switching requests only updates its
        // content.
        if (!isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Runs the task inline on the main thread. On any other thread it posts the task to
     * GlobalUtil's handler, so the display happens later.
     */
    private static void checkThread(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "在主线程调用的 loading show");
            }
        } else {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "在子线程调用的 loading show");
            }
            GlobalUtil.getHandler().post(run);
        }
    }

    /**
     * Called after the head entry was removed. If entries remain, the dialog stays and the new
     * head is shown; if none remain, the listeners are cleared and the dialog is dismissed.
     */
    private static void checkNext() {
        if (mLoadingInfoList.size() > 0) {
            // The head's values are captured now because a posted task may run after the queue has
            // changed.
            final LoadingInfo loadingInfo = mLoadingInfoList.peek();
            final boolean isModeless = loadingInfo.isModeless;
            checkThread(new Runnable() {
                @Override public void run() {
                    show(loadingInfo.infoStrId, isModeless);
                }
            });
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "还有需要显示的 loading，现在显示；" +
                        "loading 内容为:" + GlobalUtil.getContext()
                        .getResources().getString(loadingInfo.infoStrId));
            }
        } else {
            if (Log.isLoggable(LogTag.LOADING, 3)) {
                Log.i(LogTag.LOADING, "已经没有要显示的 loading 了，" +
                        "现在将 loading 对话框 dismiss 掉");
            }
            synchronized (mContainerSynObj) {
                // An entry queued after the size check above is shown rather than dropped.
                if (mLoadingInfoList.size() > 0) {
                    // This call takes the first branch; the lock is reentrant for the same thread.
                    checkNext();
                    return;
                }
                // 清空 listener map 的容器
                mListenerContainer.clear();
                if (mProgressDialog != null) {
                    // The dialog is dismissed, not cancelled, so no cancel listener runs here.
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * 入队列，注意：此方法内部必须是同步方法，防止多个线程同时操作队列
     * @return 返回 identity
     */
    private static int enqueueLoadingInfo(@Nullable OnLoadingCancelListener l,
                                              @StringRes int id, boolean isModeless) {
        if(Log.isLoggable(LogTag.LOADING, 3)){
            String str = GlobalUtil.getContext().getString(id);
            Log.i(LogTag.LOADING, "入队的信息为：" + str);
        }
        synchronized (mContainerSynObj) {
            // A null listener gives DEFAULT_IDENTITY; otherwise the listener's identity hash is
            // used, so the same object always maps to the same value.
            int identity = LoadingHelper.calcObjIdentity(l);
            LoadingInfo info = null;
            // Listener identities that are already queued are skipped. The default identity always
            // passes this check, so each default show adds an entry.
            if (!LoadingHelper.isContainThisInfo(mLoadingInfoList, identity)) {
                info = LoadingInfo.getInstance(identity, id, isModeless);
            }
            if (info != null) {
                mLoadingInfoList.offer(info);
                if (l != null) {
                    // A listener is stored only when its new entry is queued.
                    mListenerContainer.put(identity, l);
                }
            } else {
                if (Log.isLoggable(LogTag.LOADING, 3)) {
                    Log.i(LogTag.LOADING, "已经加过此 cancel listener 了，此次不予添加");
                }
            }

            // Returned even when nothing was added, so a repeat call gets the identity of the
            // existing entry.
            return identity;
        }
    }

    /**
     * 出队列
     * @return 出队的是队首时 true，否则 false
     */
    private static boolean dequeueLoadingInfo(int identity) {
        synchronized (mContainerSynObj) {
            // An empty queue reports false, so a dismiss after a cancel does not start checkNext.
            if (mLoadingInfoList.size() == 0) {
                return false;
            }
            // The listener is removed before the head check, whether or not an entry with this
            // identity is found.
            mListenerContainer.remove(identity);

            LoadingInfo nextInfo = mLoadingInfoList.peek();
            // Only a head match reports true, because only the head decides what checkNext
            // displays.
            if (nextInfo.identity == identity) {
                mLoadingInfoList.poll();
                return true;
            }
            // Removes only the first match, so other default entries stay queued.
            int nextIdx = LoadingHelper.getFirstIndexOfThisInfo(mLoadingInfoList, identity);
            if (nextIdx != Loading.NOT_CONTAIN) {
                mLoadingInfoList.remove(nextIdx);
            }
            return false;
        }
    }

    // -->start 新的 loading

    /** 设置是否设置为夜间模式 */
    public static void setIsDarkMode(boolean isDarkMode) {
        // Takes effect on the next show; a dialog already up keeps its current layout until then.
        Loading.isDarkMode = isDarkMode;
        // 置空 loading dialog 内容，在下一次显示时，切换到相应的主题
        mDialogRootView = null;
    }

    /**
     * 返回当前是否显示
     * @return true 正在显示
     */
    private static boolean isShowing() {
        // False before the first show and after cleanDialog, because mProgressDialog is null then.
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    // -->start listener & listener container
    private static DialogInterface.OnCancelListener mOnCancleListener =
            new DialogInterface.OnCancelListener() {
                // Runs after the dialog was cancelled by the back key or the cancel button. Every
                // stored listener is notified in the map's ascending key order. Then both
                // containers are emptied, so all pending requests end together and later dismiss
                // calls find nothing.
                public void onCancel(DialogInterface dialog) {
                    if (Log.isLoggable(LogTag.LOADING, 3)) {
                        Log.i(LogTag.LOADING, "loading 被 cancle 了");
                    }

                    synchronized (mContainerSynObj) {
                        // 调用所有 listener 的 cancel 监听
                        int count = mListenerContainer.size();
                        for (int i = 0; i < count; i++) {
                            // Each listener runs while mContainerSynObj is held.
                            mListenerContainer.valueAt(i).onCancel();
                        }

                        // 清空 listener map 的容器，并清除所有的 loading 请求
                        mListenerContainer.clear();
                        mLoadingInfoList.clear();

                    }
                }
            };

    /**
     * Clears pending requests without running any cancel listener.
     */
    public static void cleanDialog() {
        // The dialog and its view are only dropped, not dismissed, and pending entries are
        // forgotten; the next show builds new ones from the current main activity.
        synchronized (mContainerSynObj) {
            mListenerContainer.clear();
            mLoadingInfoList.clear();
        }
        mProgressDialog = null;
        mDialogRootView = null;
    }

    // -->end


    // -->start 内部类

    /** loading 信息 entity */
    private static class LoadingInfo {

        /** 用于标记调用 loading 者，区分哪个调用做的事 */
        private int identity;

        /** 调用 loading 者所提供提示的信息 */
        private int infoStrId;

        /** 调用 loading 者是否可以取消 loading，可以取消 true */
        private boolean isModeless = true;

        /**
         * Instances are made through getInstance.
         */
        private LoadingInfo(int identity, int infoStrId, boolean isModeless) {
            this.identity = identity;
            this.infoStrId = infoStrId;
            this.isModeless = isModeless;
        }

        public static LoadingInfo getInstance(int identity, @StringRes int infoStrId,
                                              boolean isModeless) {
            return new LoadingInfo(identity, infoStrId, isModeless);
        }
    }

    // -->end


    // -->start listener & 对象帮助类
    private static class LoadingHelper {

        /**
         * 设计的是，不同的 loading 对象得到不同的 hash code，
         * 同一个调用 loading 的对象得到同一个 hash code
         *
         * @param o 调用此 loading 显示的监听对象，为空时返回 {@link #DEFAULT_IDENTITY}
         */
        private static int calcObjIdentity(Object o) {
            // Null maps to DEFAULT_IDENTITY, which all requests without a listener share.
            if (o == null) {
                return DEFAULT_IDENTITY;
            }
            // identityHashCode ignores any overridden hashCode and depends only on the object
            // itself.
            return System.identityHashCode(o);
        }

        /** 集合中是否包含此调用 loading 者的信息 存在 true，否则 false；默认 identity 总是 false */
        private static boolean isContainThisInfo(@NonNull List<LoadingInfo> infos, int identity) {
            int count = infos.size();
            if (count == 0) {
                return false;
            }
            // Returning false for the default identity lets repeated default requests each be
            // queued.
            if (identity == DEFAULT_IDENTITY) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                if (infos.get(i).identity == identity) {
                    return true;
                }
            }
            return false;
        }

        /** 第一个对应调用者的 在集合中 的索引 */
        private static int getFirstIndexOfThisInfo(@NonNull List<LoadingInfo> infos, int identity) {
            int count = infos.size();
            if (count == 0) {
                return NOT_CONTAIN;
            }
            // Returns the index of the earliest match, which dequeueLoadingInfo passes to
            // LinkedList.remove(int).
            for (int i = 0; i < count; i++) {
                if (infos.get(i).identity == identity) {
                    return i;
                }
            }
            return NOT_CONTAIN;
        }
    }
    // -->end

    /** loading 取消监听接口类 */
    public interface OnLoadingCancelListener {
        /**
         * Called from the dialog's cancel callback while mContainerSynObj is held, before the
         * queue is cleared.
         */
        void onCancel();
    }

}
