/*
 * Base for pages hosted in the main activity's page layer. Its constructor binds to
 * MainActivity.getInstance(), so that activity must exist before a subclass is built. It adds
 * page-stack logging around preCome and back presses, applies a non-fullscreen theme with a white
 * status bar, and tells whether it is the top of the back stack.
 */
package com.ellaza.android.page;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.core.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * @Description:主页面，添加页面栈日志
 * @Package com.ellaza.android.page
 * @File MainFragmentPage.java
 */
public abstract class MainFragmentPage extends AppBasePage {

    public MainFragmentPage() {
        super(MainActivity.getInstance());
    }

    @Override
    protected int getContainerViewId() {
        return R.id.fdcore_main_activity_page_layer;
    }

    @Override
    public void preCome() {
        // The parent's scene check runs before logging, so the skip decision is already made when
        // this is logged.
        super.preCome();
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            Log.i(LogTag.PAGE_STACK, "页面 %s 正在调用 preCome 方法;isBacking: %s", getClass()
                    .getSimpleName(), isBacking());
        }
    }

    @Override
    public boolean onBackPressed() {
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            Log.i(LogTag.PAGE_STACK, "页面 %s 正在调用 onBackPressed 方法;isBacking: %s",
                    getClass().getSimpleName(), isBacking());
        }


        // Only logs; the back behaviour itself comes from the parent.
        return super.onBackPressed();
    }
    @Override
    public void setTheme() {
        // Full screen is turned off, which also updates the main activity's status-bar view, and
        // then the status bar is set white.
        setFullScreen(false);
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }

    /**
     * 判断当前是否在此页
     */
    public boolean isCurPage() {
        // Compared by identity: true only when this exact instance is the current page in
        // BackStackManager.
        if (BackStackManager.getInstance().getCurrent() == this) {
            return true;
        }
        return false;

    }

}
