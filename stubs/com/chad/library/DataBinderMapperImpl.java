// Stand-in for com.chad.library.DataBinderMapperImpl, the mapper the data-binding compiler
// generates for the adapter library's module. The served BaseRecyclerViewAdapterHelper 3.0.14 AAR
// has no data-binding layouts and ships no such class, so this mapper maps no layout and no
// variable: every lookup answers "not mine" and the app's own mapper handles its layouts.
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
