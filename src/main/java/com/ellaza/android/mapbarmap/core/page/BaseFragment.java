/*
 * Fragment base whose view comes from realCreateView and realDestroyView, with the rest of its
 * lifecycle relayed to one registered ILifeCycleListener. Each relay runs after the Fragment super
 * call, so the listener sees the fragment already in the new state.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellaza.android.mapbarmap.core.listener.ILifeCycleListener;

/**
 * Fragment 基类: 视图由 {@link #realCreateView} 提供, 生命周期转给注册的监听。
 */
public abstract class BaseFragment extends Fragment {

    protected BaseFragmentActivity activity;

    private ILifeCycleListener lifeCycleListener;

    /** 是否是透明页面 */
    private boolean transparent;
    /** 子页面跳转时, 让其下面的页面也跳一级 */
    private boolean through;

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setThrough(boolean through) {
        this.through = through;
    }

    public void registLifeCycleListener(ILifeCycleListener lifeCycleListener) {
        this.lifeCycleListener = lifeCycleListener;
    }

    /**
     * @param needRefresh 视图是否在后台创建
     */
    protected abstract View realCreateView(LayoutInflater inflater, ViewGroup container, boolean needRefresh);

    protected abstract void realDestroyView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseFragmentActivity, or this cast throws ClassCastException;
        // onCreateView relies on this field.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // needRefresh is true when the Activity has stopped and not started again, so the view is
        // being built while the Activity is in the background.
        return realCreateView(inflater, container, activity.isBackground());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every relay calls the listener without a null check, so registLifeCycleListener must be
        // called before the fragment starts or sees a configuration change.
        lifeCycleListener.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeCycleListener.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeCycleListener.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifeCycleListener.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeCycleListener.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifeCycleListener.onDestroy();
    }
}
