/*
 * Shows the outcome screen after a successful order grab; onCreateView inflates a data-bound
 * layout, gives it a presenter and sets up the title bar. The title bar's position-1 click and the
 * presenter's return button post a ZH_MESSAGE_TYPE_GO_ORDER_PAGE home-tab event on the default
 * EventBus. The check-waybill button posts ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE instead. Each path then
 * calls popTo with HomeTabFragment.
 */
package com.welvivik.transportation.modules.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentOrderGrabbingSuccessBinding;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 抢单成功
 */
public class OrderTakingSuccessFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

    /**
     * Set in onCreateView before initTitleBar reads its titleBar field.
     */
    private FragmentOrderGrabbingSuccessBinding binding;

    /**
     * The arguments bundle is empty; this screen reads no arguments.
     */
    public static OrderTakingSuccessFragment newInstance() {

        Bundle args = new Bundle();
        OrderTakingSuccessFragment fragment = new OrderTakingSuccessFragment();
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_grabbing_success, container, false);
        // Gives the layout's button bindings the presenter whose methods they invoke.
        binding.setOrderTakingSuccessPresenter(new OrderTakingSuccessPresenter());
        initTitleBar();
        return binding.getRoot();
    }

    private void initTitleBar() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setBackHidden(false);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_order_grabbing_result));
        // Without this listener, onTitleBarClicked would never be called.
        binding.titleBar.setListener(this);
    }

    @Override
    public void onTitleBarClicked(View v, int position) {
        // Only position 1 is handled, and it does the same as onClickBtnReturnOrder.
        if (position == 1) {
            ZHHomeTabPageMessageEvent messageEvent = new ZHHomeTabPageMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE);
            EventBus.getDefault().post(messageEvent);
            popTo(HomeTabFragment.class, false);
        }
    }

    /**
     * A non-static inner class, so its handlers can reach the enclosing fragment's popTo.
     */
    public class OrderTakingSuccessPresenter {
        public void onClickBtnReturnOrder() {
            ZHHomeTabPageMessageEvent messageEvent = new ZHHomeTabPageMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE);
            EventBus.getDefault().post(messageEvent);
            popTo(HomeTabFragment.class, false);
        }

        /**
         * Follows the same sequence as returning to orders but uses a different event type, so the
         * home tab receives a waybill-page request.
         */
        public void onClickBtnCheckWaybill() {
            ZHHomeTabPageMessageEvent messageEvent = new ZHHomeTabPageMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE);
            EventBus.getDefault().post(messageEvent);
            popTo(HomeTabFragment.class, false);
        }
    }
}
