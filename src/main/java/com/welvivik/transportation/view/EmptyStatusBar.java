/*
 * Fills the space behind the system status bar: it inflates a layout and sizes its inner container
 * to full width and to the status-bar height from ZHBarUtils. Both constructors run the same
 * setup, so code-created and XML-inflated instances look alike.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHBarUtils;

public class EmptyStatusBar extends LinearLayout {
    private RelativeLayout rel_empty_status_bar;

    public EmptyStatusBar(Context context) {
        super(context);
        initView(context);
    }

    public EmptyStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_status_bar, this);
        rel_empty_status_bar = (RelativeLayout)findViewById(R.id.rel_empty_status_bar);
        // Edits the existing layout params and sets them back, so the new height triggers a fresh
        // layout pass.
        ViewGroup.LayoutParams lp = rel_empty_status_bar.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ZHBarUtils.getStatusBarHeight();
        rel_empty_status_bar.setLayoutParams(lp);
    }
}
