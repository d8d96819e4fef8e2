/*
 * Popup base that hides itself TIME_DISMISS seconds after being shown, using a main-looper handler
 * and one held Runnable. Dismissing cancels the pending hide, and the refresh and activity-result
 * hooks are left empty for subclasses.
 */
package com.fenmerex.navi.viewer.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.mapbarmap.core.page.PopupViewer;

/**
 * 导航中的上报弹窗: 显示后若无操作, 到时自动隐藏; 操作时子类调用 {@link #stopTimer()}。
 */
public abstract class ReportBasePopViewer extends PopupViewer {

    /** 自动隐藏的秒数 */
    static final int TIME_DISMISS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    protected void onShow() {
        super.onShow();
        // Cancelling before posting means each show restarts the full 10 seconds instead of
        // keeping an earlier deadline.
        stopTimer();
        handler.postDelayed(dismissRunnable, TIME_DISMISS * 1000L);
    }

    @Override
    protected void onDismiss() {
        stopTimer();
        super.onDismiss();
    }

    /**
     * 取消自动隐藏。
     */
    protected void stopTimer() {
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * 弹窗内容需要刷新(例如拍照返回); 子类刷新自己的控件。
     */
    public void refreshPopUi() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
