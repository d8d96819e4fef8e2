/*
 * Is a SwipeMenuRecyclerView whose createAdapterWrapper returns an OfflineDataAdapterWrapper.
 * Every adapter set on it goes into that wrapper, together with the stored creator, listener,
 * headers and footers.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.customadapter.OfflineDataAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeAdapterWrapper;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;

/**
 * 离线数据管理列表: 按行决定是否可侧滑删除({@link OfflineDataAdapterWrapper})。
 */
public class MyRecyclerView extends SwipeMenuRecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeAdapterWrapper createAdapterWrapper(Adapter adapter) {
        return new OfflineDataAdapterWrapper(getContext(), adapter);
    }
}
