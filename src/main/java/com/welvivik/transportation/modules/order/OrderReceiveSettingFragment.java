/*
 * Shows a settings screen with one switch and a title bar whose back action closes the screen.
 * onCreateView finds the views, sets up the title bar, then sets the switch from the "isOpen"
 * argument. The argument is applied last, so it decides the state the switch finally shows.
 */
package com.welvivik.transportation.modules.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;
import com.suke.widget.SwitchButton;

public class OrderReceiveSettingFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {
    private TitleBar titleBar;
    private SwitchButton switchButton;
    /**
     * Read from the arguments in initData; the no-argument factory leaves it false.
     */
    private boolean isOpen;

    public static OrderReceiveSettingFragment newInstance(boolean isOpen) {
        OrderReceiveSettingFragment f = new OrderReceiveSettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOpen", isOpen);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds empty arguments, so initData reads isOpen as false and the switch starts unchecked.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_receive_setting, container, false);
        // initView must run first, because initTitleBar and initData use the fields it assigns.
        initView(view);
        initTitleBar();
        initData();
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        switchButton = (SwitchButton) view.findViewById(R.id.switch_button);

        // These checked and toggle calls only set intermediate states; initData later sets the
        // final state from the argument.
        switchButton.setChecked(true);

        switchButton.isChecked();

        switchButton.toggle();     //switch state
        switchButton.toggle(true);

        switchButton.setShadowEffect(false);//disable shadow effect
        switchButton.setEnabled(true);
        switchButton.setEnableEffect(true);
        // 添加监听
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
        // A missing key reads as false.
        isOpen = getArguments().getBoolean("isOpen");
        if (isOpen) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    @Override
    public void onTitleBarClicked(View view, int flags) {
        // Only flag 1 closes the screen; other flags are ignored.
        if (flags == 1) {
            pop();
        }
    }
}
