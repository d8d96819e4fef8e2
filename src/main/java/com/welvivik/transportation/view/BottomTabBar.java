/*
 * A bottom bar of five buttons. Order, waybill and my center act as selectable tabs at positions
 * 0, 1 and 2 and are highlighted when selected. Quick order (3) and navi (4) only report
 * onTabSingleSelected and change neither the highlight nor the current position. Each button's
 * view tag holds its position, and updateButtonState highlights the button whose tag matches.
 * setCurrentPosition moves the highlight without notifying anyone, and while no listener is set,
 * taps do nothing at all.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;

import java.util.ArrayList;

/**
 * 首页主界面底部按钮bar
 */
public class BottomTabBar extends LinearLayout implements View.OnClickListener{

    private LinearLayout ll_order;
    private LinearLayout ll_waybill;
    private LinearLayout ll_navi;
    private LinearLayout ll_quick_order;
    private LinearLayout ll_my_center;

    private OnTabSelectedListener mListener;
    //button统一管理数据
    private ArrayList<LinearLayout> llBtn_list = new ArrayList<>();
    private int mCurrentPosition = 0;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_tab_bar, this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_waybill = (LinearLayout) findViewById(R.id.ll_waybill);
        ll_quick_order = (LinearLayout) findViewById(R.id.ll_quick_order);
        ll_navi = (LinearLayout) findViewById(R.id.ll_navi);
        ll_my_center = (LinearLayout) findViewById(R.id.ll_my_center);

        ll_order.setOnClickListener(this);
        ll_waybill.setOnClickListener(this);
        ll_quick_order.setOnClickListener(this);
        ll_navi.setOnClickListener(this);
        ll_my_center.setOnClickListener(this);

        initBtnList();
    }

    private void initBtnList(){
        // These tags must match the positions passed in onClick, because onItemClicked reads the
        // position back from the tag.
        ll_order.setTag(0);
        ll_waybill.setTag(1);
        ll_quick_order.setTag(3);
        ll_navi.setTag(4);
        ll_my_center.setTag(2);
        llBtn_list.clear();
        llBtn_list.add(ll_order);
        llBtn_list.add(ll_waybill);
        llBtn_list.add(ll_quick_order);
        llBtn_list.add(ll_navi);
        llBtn_list.add(ll_my_center);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_order:
                onItemClicked(v, 0);
                break;
            case R.id.ll_waybill:
                onItemClicked(v, 1);
                break;
            case R.id.ll_my_center:
                onItemClicked(v, 2);
                break;
            case R.id.ll_quick_order:
                onItemSingleClicked(v, 3);
                break;
            case R.id.ll_navi:
                onItemSingleClicked(v, 4);
                break;
            default:
                break;
        }
    }

    public void setCurrentPosition(int position){
        mCurrentPosition = position;
        updateButtonState(mCurrentPosition);
    }

    private void onItemClicked(View view, int position){
        if (mListener == null) return;
        // The highlight moves before the position is compared, so it changes even when the tab is
        // reselected.
        updateButtonState(position);
        int pos = (Integer) view.getTag();
        // For example, with tab 0 current, tapping waybill calls onTabSelected(1, 0) and
        // onTabUnselected(0) and then sets the current position to 1; tapping it again calls
        // onTabReselected(1).
        if (mCurrentPosition == pos) {
            mListener.onTabReselected(pos);
        } else {
            mListener.onTabSelected(pos, mCurrentPosition);
            mListener.onTabUnselected(mCurrentPosition);
            // The position is updated only after both callbacks, so they receive the old position
            // as their argument.
            mCurrentPosition = pos;
        }
    }

    private void onItemSingleClicked(View view, int position){
        if (mListener == null) return;
        mListener.onTabSingleSelected(position);
    }

    private void updateButtonState(int position) {
        for (int i = 0; i < llBtn_list.size(); i++) {
            LinearLayout llBtn = llBtn_list.get(i);
            llBtn.setSelected(false);
            // Every button in the list must carry an Integer tag, or this cast fails; initBtnList
            // sets all five tags.
            int pos = (Integer) llBtn.getTag();
            if (pos == position) {
                llBtn.setSelected(true);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabReselected(int position);
        void onTabSelected(int newPosition, int oldPosition);
        void onTabUnselected(int position);
        void onTabSingleSelected(int position);
    }
}
