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
    protected void onOverScrolled(int i, int i1, boolean b, boolean b1) {
        super.onOverScrolled(i, i1, b, b1);
        // i1 is the vertical scroll position. With a positive position, b1 (clamped) is true when
        // the scroll hit its limit, which is reported as the bottom.
        if (i1 > 0) {
            if (onScrollToBottom != null) {
                onScrollToBottom.onScrollBottomListener(b1);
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
