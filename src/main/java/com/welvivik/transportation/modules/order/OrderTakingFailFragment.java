/*
 * Shows the outcome screen after a failed order grab. onCreateView inflates a data-bound layout,
 * wires a presenter into it, and then sets up the title bar and the message text. The message
 * comes from the "MessageKey" argument set by newInstance(String), and falls back to a string
 * resource when it is missing or empty. The title bar's position-1 click and the layout's return
 * button both post a ZH_MESSAGE_TYPE_GO_ORDER_PAGE home-tab event on the default EventBus, then
 * call popTo with HomeTabFragment.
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
import com.welvivik.transportation.databinding.FragmentOrderGrabbingFailBinding;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 抢单失败
 */
public class OrderTakingFailFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

    /**
     * Assigned in onCreateView; initTitleBar and initMessage dereference it, so they must run
     * after the inflate.
     */
    private FragmentOrderGrabbingFailBinding binding;

    private String message = "";

    /**
     * Puts no "MessageKey" in the arguments, so initMessage reads null and shows the default
     * failure text.
     */
    public static OrderTakingFailFragment newInstance() {

        Bundle args = new Bundle();

        OrderTakingFailFragment fragment = new OrderTakingFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty errMsg ends the same way as the no-argument factory, with the default text
     * shown.
     */
    public static OrderTakingFailFragment newInstance(String errMsg) {
        OrderTakingFailFragment fragment = new OrderTakingFailFragment();
        Bundle args = new Bundle();
        args.putString("MessageKey", errMsg);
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_grabbing_fail, container, false);
        // The presenter is an inner class so that clicks on the layout's button can call popTo on
        // this fragment instance.
        binding.setOrderTakingFailPresenter(new OrderTakingFailPresenter());
        initTitleBar();
        initMessage();
        return binding.getRoot();
    }

    private void initMessage() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString returns null when the key is absent, and the next check turns that
            // into the default text.
            message = arguments.getString("MessageKey");
        }
        if (ZHStringHelper.isNullOrEmpty(message)) {
            message = ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail);
        }
        binding.txtGrabMessage.setText(message);
    }

    private void initTitleBar() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setBackHidden(false);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_order_grabbing_result));
        // Registers this fragment so that title bar clicks reach onTitleBarClicked.
        binding.titleBar.setListener(this);
    }

    @Override
    public void onTitleBarClicked(View v, int position) {
        // Only position 1 is handled; clicks at other positions are ignored.
        if (position == 1) {
            ZHHomeTabPageMessageEvent messageEvent = new ZHHomeTabPageMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE);
            EventBus.getDefault().post(messageEvent);
            popTo(HomeTabFragment.class, false);
        }
    }

    public class OrderTakingFailPresenter {
        public void onClickBtnReturnOrder() {
            ZHHomeTabPageMessageEvent messageEvent = new ZHHomeTabPageMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE);
            EventBus.getDefault().post(messageEvent);
            popTo(HomeTabFragment.class, false);
        }
    }
}
