package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener onScrollToBottom;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // scrollY is the vertical scroll position. With a positive position, clampedY is true when
        // the scroll hit its limit, which is reported as the bottom.
        if (scrollY > 0) {
            if (onScrollToBottom != null) {
                onScrollToBottom.onScrollBottomListener(clampedY);
            }
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }



     public interface OnScrollToBottomListener {
        public void onScrollBottomListener(boolean isBottom);
    }


}
