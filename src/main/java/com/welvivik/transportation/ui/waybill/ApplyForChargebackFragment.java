/*
 * Shows a confirmation page whose single return button, title bar item 1 and the system back key
 * all lead to goOrderPage. That method posts a ZHHomeTabPageMessageEvent of type 4002 on the
 * default EventBus and then pops the fragment stack back to HomeTabFragment, keeping that fragment
 * itself in place.
 */
package com.welvivik.transportation.ui.waybill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.ui.HomeTabFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请回单页面
 */

public class ApplyForChargebackFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private Button btn_return_order;  //返回订单按钮

    /**
     * Attaches an empty argument bundle; the page reads no arguments.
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
        titleBar = (TitleBar)view.findViewById(R.id.titleBar);
        btn_return_order = (Button)view.findViewById(R.id.btn_return_order);

        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(false);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_apply_for_chargeback_title));
        titleBar.setListener(this);

        btn_return_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_order:
                goOrderPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarClicked(View v, int position) {
        switch (position) {
            // Only position 1 is handled; taps on any other title bar position do nothing.
            case 1:
                goOrderPage();
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        goOrderPage();
        // Returning true marks the back press as handled, so the default back handling is skipped
        // and goOrderPage alone decides where the user lands.
        return true;
    }

    private void goOrderPage() {

        //返回订单页面
        ZHHomeTabPageMessageEvent event = new ZHHomeTabPageMessageEvent();
        // Subscribers to ZHHomeTabPageMessageEvent match on type 4002; the event is posted before
        // the stack is popped.
        event.setType(4002);
        EventBus.getDefault().post(event);

        //只返回到首页
        popTo(HomeTabFragment.class,false);
    }
}
