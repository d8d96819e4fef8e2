/*
 * Tab host for order management: inflating its layout also loads OrderListFragment into the
 * container as the root child.
 */
package com.welvivik.transportation.ui.tabFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.ui.order.OrderListFragment;

/**
 * 订单管理
 */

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
        View view = inflater.inflate(R.layout.fragment_order_main, container, false);

        // The child is loaded in onCreateView rather than in lazy init, so it is created together
        // with the tab's view. The lookup stops a child that already exists, such as a restored
        // one, from being added again.
        OrderListFragment orderListFragment = findChildFragment(OrderListFragment.class);
        if (orderListFragment == null) {
            loadRootFragment(R.id.fl_first_container, OrderListFragment.newInstance());
        }

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Only the base class lazy-init work runs here, because the child list is already loaded
        // during onCreateView.
        super.onLazyInitView(savedInstanceState);

    }
}
