/*
 * Holds a themed view weakly, with its type and resource name.
 */
package com.fenmerex.navi.util.theme;

import android.view.View;

import java.lang.ref.WeakReference;

public class MyThemeView {

    WeakReference<View> viewWeakReference; //视图
    int type;   //视图类型
    String resName; //资源名称

}
