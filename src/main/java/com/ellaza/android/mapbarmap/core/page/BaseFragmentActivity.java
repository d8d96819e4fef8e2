/*
 * Activity base that tracks whether it is stopped and tells weakly held listeners when it stops.
 * It routes the back key through BackStackManager's current page before falling back to
 * PageManager.back.
 */
package com.ellaza.android.mapbarmap.core.page;

import androidx.fragment.app.FragmentActivity;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;

/**
 * 页面所在的 Activity: 报告是否在后台, 返回键交给页面栈。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private final WeakGenericListeners<FragmentActivityEventInfo> listeners = new WeakGenericListeners<FragmentActivityEventInfo>();

    /** onStop 之后到下次 onStart 之前为 true */
    private boolean background;

    @Override
    protected void onStart() {
        super.onStart();
        background = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is set before listeners are told, so a listener that calls isBackground during
        // the STOP event already sees true.
        background = true;
        FragmentActivityEventInfo eventInfo = new FragmentActivityEventInfo();
        eventInfo.setEvent(FragmentActivityEventInfo.EventType.STOP);
        listeners.conveyEvent(eventInfo);
    }

    /**
     * 监听本 Activity 的事件; 只弱引用监听者。
     */
    public void addListener(Listener.GenericListener<FragmentActivityEventInfo> listener) {
        listeners.add(listener);
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * 返回键: 当前页面不处理时返回到前一页面。
     */
    @Override
    public void onBackPressed() {
        BasePage current = BackStackManager.getInstance().getCurrent();
        if (current == null) {
            super.onBackPressed();
        } else if (!current.onBackPressed()) {
            // PageManager handles back only when the current page returns false. With no current
            // page at all, FragmentActivity's default back behaviour runs.
            PageManager.back();
        }
    }
}
