/*
 * Vertical LinearLayout that reserves the system status-bar height with a spacer view at the top
 * and puts content into a full-size RelativeLayout below it. The height is read from the platform
 * status_bar_height dimension and also stored in HmiCommondata. Callers add children through
 * addContentView so they land in the content area, and setPaddingTop collapses or restores the
 * spacer.
 */
package com.fenmerex.navi.util.statusbarutil;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenmerex.navi.util.commondata.HmiCommondata;

/**
 * 获取状态栏高度的View
 */
public class StatusBarHeightView extends LinearLayout {

    /**
     * Stays 0 below KitKat or when the platform dimension is missing.
     */
    private int statusBarHeight;

    private View mTakePosView;
    private RelativeLayout mContentView;

    public StatusBarHeightView(Context context) {
        super(context);
        init(context, null);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Looked up by name in the android package; 0 means not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) { // 根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        // With no height, neither the spacer nor the content layout is created, and addContentView
        // adds children straight to this view.
        if (statusBarHeight > 0) {
            mTakePosView = new View(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = statusBarHeight;
            addView(mTakePosView, lp);

            mContentView = new RelativeLayout(context);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(mContentView,rl);
        }
        // Published even when it is 0.
        HmiCommondata.getG_instance().setmStatusHeight(statusBarHeight);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPaddingTop(boolean hide) {
        if (hide) {
            if (mTakePosView != null) {
                // GONE, not INVISIBLE, so the layout gives the space back and the content moves
                // up.
                mTakePosView.setVisibility(GONE);
            }
        } else {
            if (mTakePosView != null) {
                mTakePosView.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * With a content area, the child is laid out inside the RelativeLayout rather than stacked in
     * this vertical layout.
     */
    public void addContentView(View child) {
        if (mContentView != null) {
            mContentView.addView(child);
        } else {
            super.addView(child);
        }
    }

    public void addContentView(View child, ViewGroup.LayoutParams params) {
        if (mContentView != null) {
            mContentView.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }
}
