/*
 * Tab host for waybill information: inflating its layout also loads WayBillMainFragment into the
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
import com.welvivik.transportation.ui.waybill.WayBillMainFragment;

/**
 * 货单信息
 */

public class WayBillTabMainFragment extends BaseTableMainFragment {
    public static WayBillTabMainFragment newInstance() {
        Bundle args = new Bundle();
        WayBillTabMainFragment fragment = new WayBillTabMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_tab_main, container, false);

        // The child goes into fl_second_container during onCreateView. Checking for an existing
        // WayBillMainFragment first keeps one that already exists, such as after a state restore,
        // from being added twice.
        WayBillMainFragment wayBillMainFragment = findChildFragment(WayBillMainFragment.class);
        if (wayBillMainFragment == null) {
            loadRootFragment(R.id.fl_second_container, WayBillMainFragment.newInstance());
        }
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Only the base class lazy-init work runs, because the child was already loaded in
        // onCreateView.
        super.onLazyInitView(savedInstanceState);
    }
}
