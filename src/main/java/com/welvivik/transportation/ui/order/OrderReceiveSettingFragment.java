/*
 * Displays the order-receiving settings screen: a title bar with a back action and a switch whose
 * starting state comes from the "isOpen" argument. onCreateView first finds and configures the
 * views, then sets up the title bar, then applies the argument, so the final switch state is set
 * by initData regardless of the earlier calls in initView.
 */
package com.welvivik.transportation.ui.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;
import com.suke.widget.SwitchButton;

/**
 * 描述：抢单设置
 */
public class OrderReceiveSettingFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {
    // 标题栏
    private TitleBar titleBar;
    //开关
    private SwitchButton switchButton;

    /**
     * Copy of the "isOpen" argument, read in initData.
     */
    private boolean isOpen;

    public static OrderReceiveSettingFragment newInstance(boolean isOpen) {
        OrderReceiveSettingFragment fragment = new OrderReceiveSettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOpen", isOpen);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Without arguments, getBoolean reads false and the switch ends up off.
     */
    public static OrderReceiveSettingFragment newInstance() {
        Bundle args = new Bundle();
        OrderReceiveSettingFragment fragment = new OrderReceiveSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run after initView because it sets the switch found there.
        View view = inflater.inflate(R.layout.fragment_order_receive_setting, container, false);
        initView(view);
        initTitleBar();
        initData();
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        switchButton = (SwitchButton) view.findViewById(R.id.switch_button);
        // These calls leave a state that initData then replaces with the argument's value.
        switchButton.setChecked(true);
        switchButton.isChecked();
        switchButton.toggle();
        switchButton.toggle(true);
        switchButton.setShadowEffect(false);
        switchButton.setEnabled(true);
        switchButton.setEnableEffect(true);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(false);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_order_goods_setting_title));
        titleBar.setListener(this);
    }

    private void initData() {
        isOpen = getArguments().getBoolean("isOpen");
        if (isOpen) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    @Override
    public void onTitleBarClicked(View view, int action) {
        // Only action 1 is handled and closes the screen; other actions are ignored.
        if (action == 1) {
            pop();
        }
    }
}
