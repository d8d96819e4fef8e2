/*
 * Shows a screen with a title bar and one return button, and routes every way out of it to the
 * same exit. The return button, title bar item 1 and the system back press each call goOrderPage.
 * That method first posts a go-to-order-page event on the default EventBus and then pops the back
 * stack to HomeTabFragment.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退单
 */

public class ApplyForChargebackFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    private TitleBar titleBar;
    private Button btn_return_order;

    /**
     * Attaches an empty argument bundle; the screen reads no arguments.
     */
    public static ApplyForChargebackFragment newInstance() {
        Bundle args = new Bundle();
        ApplyForChargebackFragment fragment = new ApplyForChargebackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_for_chargeback, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_return_order = view.findViewById(R.id.btn_return_order);
        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(false);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_apply_for_chargeback_title));
        titleBar.setListener(this);

        btn_return_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_return_order) {
            goOrderPage();
        }
    }

    @Override
    public void onTitleBarClicked(View v, int which) {
        // Only item 1 leads out; any other item index is ignored.
        if (which == 1) {
            goOrderPage();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the default back handling does not also run
        // after goOrderPage has already popped.
        goOrderPage();
        return true;
    }

    private void goOrderPage() {
        ZHHomeTabPageMessageEvent pageMessageEvent = new ZHHomeTabPageMessageEvent();
        // The event goes out before popTo, so any subscriber is told which page to show before the
        // stack returns to HomeTabFragment.
        pageMessageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE);
        EventBus.getDefault().post(pageMessageEvent);
        popTo(HomeTabFragment.class, false);
    }
}
