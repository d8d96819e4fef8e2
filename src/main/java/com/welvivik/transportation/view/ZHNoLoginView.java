package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;

/**
 * Placeholder a tab shows while no user is logged in: a hint and a login button that is reported
 * to the listener.
 */
public class ZHNoLoginView extends LinearLayout {

    private ZHNoLoginViewListener mListener;

    public ZHNoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_no_login_view, this, true);
        findViewById(R.id.btn_no_login_login).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLoginClicked();
            }
        });
    }

    public void setListener(ZHNoLoginViewListener listener) {
        mListener = listener;
    }

    public interface ZHNoLoginViewListener {
        void onLoginClicked();
    }
}
