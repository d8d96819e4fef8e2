/*
 * A speed view subclass that sizes itself to fixed dimensions and sends horizontal drawing to
 * drawVertical.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

public class MyWanderSpeedView extends MySpeedView {
    public MyWanderSpeedView(Context context) {
        super(context);
    }

    public MyWanderSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWanderSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: width is always 68dp and height 58dp, or 141dp
        // when the inherited bShowInterval flag is set.
        int wishWidth = 0;
        int wishHeight = 0;
        if (!bShowInterval) {// 不显示区间测速
            wishWidth = LayoutUtils.dp2px(68);
            wishHeight = LayoutUtils.dp2px(58);
        } else { // 显示区间测速
            wishWidth = LayoutUtils.dp2px(68);
            wishHeight = LayoutUtils.dp2px(141);

        }
        setMeasuredDimension(wishWidth, wishHeight);
    }

    /**
     * Both orientations therefore render the same vertical layout.
     */
    @Override
    protected void drawHorizal(Canvas canvas) {
        drawVertical(canvas);
    }
}
