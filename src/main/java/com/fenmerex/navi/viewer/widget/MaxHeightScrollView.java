/*
 * A ScrollView whose height is capped at a maximum. The cap is read from the mhsv_max_height
 * attribute, or from the fdnavi_space_140 dimension if the attribute is absent. Content taller
 * than the cap scrolls.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 设置一个最大高度的ScrollView。<br>
 * 在需要限制最大高度的地方使用即可
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        // Chains with the platform scrollViewStyle attribute so the default ScrollView styling
        // still applies.
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.fdnavi_MaxHeightScrollView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.fdnavi_MaxHeightScrollView_mhsv_max_height, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_140));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so the view can shrink to
        // shorter content but is capped. For example, 300px of content with a 200px cap measures
        // 200px, whatever limit the parent passed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
