/*
 * Builds the title bar from its layout and routes clicks on three of its children to one listener.
 * The constructor caches the child views, registers this class as their click listener, hides the
 * right button and applies style 0; the setters adjust text, images, visibility and background
 * afterwards. onClick compares the clicked view by identity with the cached back, title and right
 * views and turns it into the code 1, 2 or 3. A listener set at any later time still receives
 * clicks, and none are reported while it is null.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivik.transportation.R;

/**
 * Page title bar: a back button on the left, the title in the middle and an image button on the
 * right (hidden until setRightBtnHidden(false)). A click is reported to the listener with the
 * clicked view and its position: 1 back, 2 title, 3 right button.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes passed to onTitleBarClicked; they must match the numbers in that interface's
     * documentation.
     */
    private static final int CLICK_BACK = 1;
    private static final int CLICK_TITLE = 2;
    private static final int CLICK_RIGHT = 3;

    /**
     * Styles: 0 white bar, 1 and 2 transparent bar over the page's own background, 3 white bar
     * with a line at the bottom.
     */
    private static final int STYLE_TRANSPARENT = 1;
    private static final int STYLE_TRANSPARENT_2 = 2;
    private static final int STYLE_LINE = 3;

    private final ImageView btn_back;
    private final TextView txt_title;
    private final RelativeLayout btn_right;
    private final ImageView image_right;
    private final View view_line;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        btn_back = findViewById(R.id.btn_title_back);
        txt_title = findViewById(R.id.txt_title_bar_title);
        btn_right = findViewById(R.id.btn_title_right);
        image_right = findViewById(R.id.image_title_right);
        view_line = findViewById(R.id.view_title_line);

        btn_back.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // The right button starts GONE so pages without a right action show nothing there;
        // setRightBtnHidden(false) shows it.
        btn_right.setVisibility(GONE);
        // Style 0 matches none of the named constants, so it takes the white background and hides
        // the bottom line.
        setTitleBarStyle(0);
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setTitle(int resId) {
        txt_title.setText(resId);
    }

    public void setTitleColor(int color) {
        txt_title.setTextColor(color);
    }

    /**
     * Any value other than 1, 2 or 3 acts like 0: for example 5 gives a white background and no
     * line, because only 1 and 2 select transparency and only 3 shows the line.
     */
    public void setTitleBarStyle(int style) {
        if (style == STYLE_TRANSPARENT || style == STYLE_TRANSPARENT_2) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.zh_color_FFFFFF));
        }
        view_line.setVisibility(style == STYLE_LINE ? VISIBLE : GONE);
    }

    public void setBackHidden(boolean hidden) {
        btn_back.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setBackImage(Drawable drawable) {
        btn_back.setImageDrawable(drawable);
    }

    public void setRightBtnHidden(boolean hidden) {
        btn_right.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRightImage(Drawable drawable) {
        image_right.setImageDrawable(drawable);
    }

    /**
     * Hands out the right button container itself; a caller that sets its own click listener on it
     * replaces this bar's, and type 3 is then no longer reported.
     */
    public RelativeLayout getBtnTitleRight() {
        return btn_right;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Identity checks against the cached children; a view other than these three produces no
        // callback.
        if (v == btn_back) {
            mListener.onTitleBarClicked(v, CLICK_BACK);
        } else if (v == txt_title) {
            mListener.onTitleBarClicked(v, CLICK_TITLE);
        } else if (v == btn_right) {
            mListener.onTitleBarClicked(v, CLICK_RIGHT);
        }
    }

    public interface OnTitleBarListener {
        /**
         * @param view the clicked view
         * @param type 1 back, 2 title, 3 right button
         */
        void onTitleBarClicked(View view, int type);
    }
}
