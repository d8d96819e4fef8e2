/*
 * Holds a weakly referenced viewer, an arbitrary object given at bind time, and an optional
 * Retrofit call. getMyView returns null once unBindView has run or the viewer has been collected.
 * cancelCall cancels mCall when one has been set.
 */
package com.fenmerex.navi.utils;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * @Description:    BasePresenter实现
 */
public class BasePresenterImpl implements BasePresenter {

    private WeakReference<BaseViewer> mView;
    public Object mObject;
    public Call mCall;

    @Override
    public void bindView(BaseViewer viewer, Object obj){
        // A weak reference keeps the presenter from holding the viewer in memory.
        mView = new WeakReference<>(viewer);
        mObject = obj;
    }

    @Override
    public void unBindView() {
        if(mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public BaseViewer getMyView() {
        if(mView != null) {
            return mView.get();
        }else {
            return null;
        }
    }

    public void cancelCall() {
        // Without a stored call there is nothing to cancel.
        if(mCall != null) {
            mCall.cancel();
        }
    }
}
