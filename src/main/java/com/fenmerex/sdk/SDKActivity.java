package com.fenmerex.sdk;

import android.view.ViewGroup;

import com.fenmerex.navi.util.theme.MyThemeActivity;

/**
 * 地图页 Activity 的基类: 带主题换肤的页面宿主 (页面由 PageManager 放入页面层, 返回键交给页面栈)。
 */
public abstract class SDKActivity extends MyThemeActivity {

    /**
     * 夹层容器: 位于地图之上、页面层之下的视图层。
     */
    public abstract ViewGroup getInterlayerContainer();
}
