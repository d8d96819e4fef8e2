/*
 * Lays out a dialog's content with its width held between a minimum and a maximum, and passes
 * configuration changes on to the dialog that owns it. When the parent's width spec is not exact,
 * each child is first measured without limits and the widest child sets the starting width. That
 * width is then clamped and turned into an EXACTLY spec before LinearLayout does its normal
 * measuring. The limits come from styled XML attributes or from the setters, and currentDialog has
 * to be set before any configuration change arrives.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

/**
 * 对话框的自定义布局.<br>
 * 用于{@link AbsDialog}. <br>
 */

public final class DialogLayout extends LinearLayout {
    /** 当前dialog */
    public AbsDialog currentDialog;

    /**
     * A zero limit means no bound on that side: a zero max skips the cap, and a zero min never
     * raises the width.
     */
    private int minWidth = 0;
    private int maxWidth = 0;
    /**
     * @see LinearLayout#LinearLayout(Context)
     */
    public DialogLayout(Context context) {
        // No attributes are read here, so both limits stay 0 until setMinWidth or setMaxWidth
        // changes them.
        super(context);
    }

    /**
     * @see LinearLayout#LinearLayout(Context, AttributeSet, int)
     */
    public DialogLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both limits are read in pixels and default to 0 (no limit) when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_DialogLayout);
        minWidth = typedArray.getDimensionPixelOffset(R.styleable.fdnavi_DialogLayout_minDialogWidth, 0);
        maxWidth = typedArray.getDimensionPixelOffset(R.styleable.fdnavi_DialogLayout_maxDialogWidth, 0);
        typedArray.recycle();
    }
    /**
     * @see LinearLayout#LinearLayout(Context, AttributeSet)
     */
    public DialogLayout(Context context, AttributeSet attrs) {
        // Delegates so that XML inflation also reads the width limit attributes.
        this(context, attrs, -1);
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // No null check here, so setCurrentDialog must have run before the first configuration
        // change.
        currentDialog.orientationChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int whith = 0;
        // An EXACTLY width is only the starting value and is still clamped below; for AT_MOST or
        // UNSPECIFIED the size in the spec is ignored and the width comes from the children.
        boolean mwidthSpecExactly = MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec);
        if (mwidthSpecExactly) {
            whith = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (!mwidthSpecExactly) {
            for (int i = 0, childCount = getChildCount(); i < childCount; ++i) {
                View childAt = getChildAt(i);
                // 不受限制地测量子视图，取其中最大的宽度
                childAt.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Keeps the widest child; with no children the width stays 0 and then becomes
                // minWidth.
                whith = Math.max(whith, childAt.getMeasuredWidth());
            }
        }
        // 满足最大宽度的要求
        if ((maxWidth == 0 || whith <= maxWidth)) {
            // 满足最小宽度
            if (whith < minWidth) {
                // Example: min 200, max 600, widest child 150 gives an exact 200; a child of 700
                // takes the else branch and gives 600.
                whith = minWidth;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(whith, MeasureSpec.EXACTLY);
        } else if (whith > maxWidth) {
            // 不满足最大宽度
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        // LinearLayout measures the children again, this time against the fixed width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param currentDialog the currentDialog to set
     */
    public void setCurrentDialog(AbsDialog currentDialog) {
        this.currentDialog = currentDialog;
    }

    /**  
     * 设置对话框desc最小宽度
     * @param minWidth the minWidth to set
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        // A new measure pass is requested so the new limit takes effect.
        requestLayout();
    }

    /**  
     * 设置对话框desc最大宽度
     * @param maxWidth the maxWidth to set
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }
}
