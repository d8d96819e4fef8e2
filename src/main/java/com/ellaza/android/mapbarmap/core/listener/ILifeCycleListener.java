/*
 * BaseFragment relays configuration changes, start, resume, pause, stop and destroy to it, each
 * after the Fragment super call.
 */
package com.ellaza.android.mapbarmap.core.listener;

import android.content.res.Configuration;
import android.view.View;

/**
 * 生命周期监听: BaseFragment 把自己的生命周期转给它。
 */
public interface ILifeCycleListener {

    View onCreateView();

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
