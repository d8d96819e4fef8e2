/*
 * Hosts the order tab: newInstance builds it with an empty argument Bundle, and onCreateView
 * inflates the tab layout and at once loads an OrderListFragment into fl_first_container as the
 * tab's root child.
 */
package com.welvivik.transportation.modules.tabFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.modules.order.OrderListFragment;

public class OrderTabMainFragment extends BaseTableMainFragment {

    public static OrderTabMainFragment newInstance() {
        Bundle args = new Bundle();
        OrderTabMainFragment fragment = new OrderTabMainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_main, container, false);
        // initView runs before rootView is returned, so the order list is attached whenever this
        // view is created, unless one is already a child.
        initView(rootView);
        return rootView;
    }

    // 加载订单列表作为根子页面(若尚未加载)
    private void initView(View view) {
        OrderListFragment lastFragment = findChildFragment(OrderListFragment.class);
        if (lastFragment == null) {
            loadRootFragment(R.id.fl_first_container, OrderListFragment.newInstance());
        }
    }

    /**
     * Only defers to the base class, because the root child is already handled in onCreateView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

}
