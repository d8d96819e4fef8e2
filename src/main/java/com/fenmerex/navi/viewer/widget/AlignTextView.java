/*
 * Draws a TextView's plain text with each wrapped line stretched to fill the width between the
 * paddings, by spreading spare space evenly between characters, while the last line stays
 * left-aligned. onDraw walks the layout's lines and hands each full line to drawScaledText. A
 * single-line text is stretched too when the alignOnlyOneLine attribute is set. Drawing goes
 * straight to the canvas with getPaint(), so the setTextColor override keeps that paint's colour
 * in step.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ellaza.android.mapbarmap.R;

/**
 * 两端对齐Textview
 */
public class AlignTextView extends AppCompatTextView {

    /*是否只有一行的时候也需要两端对齐，当然需要换行后的每一行才是两端对齐，最后一行都是左对齐*/
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes the platform text view style as the default, so the view picks up the theme's
        // TextView look.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_AlignTextView);

        alignOnlyOneLine = array.getBoolean(R.styleable.fdnavi_AlignTextView_alignOnlyOneLine, false);

        array.recycle();

        // Re-applies the current colour so the override below also copies it into the paint that
        // onDraw draws with.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence txt = getText();
        // Styled text such as a Spanned is not a String and falls back to normal TextView drawing.
        if (!(txt instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String content = (String) txt;
        Layout layout = this.getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // baseX is the vertical baseline: the top padding plus the line's baseline within the
            // layout.
            int baseX = this.getPaddingTop() + layout.getLineBaseline(i);
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                drawScaledText(canvas, content.substring(start, end), baseX, StaticLayout.getDesiredWidth(content, start, end, this.getPaint()));
            } else {
                if (i == layout.getLineCount() - 1) {
                    // The last line draws everything from its start to the end of the text,
                    // left-aligned at the left padding, and then the loop stops.
                    canvas.drawText(content.substring(start), this.getPaddingLeft(), baseX, this.getPaint());
                    break;
                }
                drawScaledText(canvas, content.substring(start, end), baseX, StaticLayout.getDesiredWidth(content, start, end, this.getPaint()));
            }
        }
    }

    private void drawScaledText(Canvas canvas, String line, float baseX, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        float x = this.getPaddingLeft();
        boolean endWithNewLine = (line.charAt(line.length() - 1) == '\n');
        int length = line.length() - 1;

        if (endWithNewLine || length == 0) {
            //如果换行了，或者文字数组的长度只有一个就不需要两端对齐。
            canvas.drawText(line, x, baseX, this.getPaint());
            return;
        }

        // Free width is split over the gaps between characters. With measured width 200, paddings
        // of 10 each and a 150-wide line of 6 characters, each of the 5 gaps gets (200-150-20)/5 =
        // 6.
        float d = (this.getMeasuredWidth() - lineWidth - this.getPaddingLeft() - this.getPaddingRight()) / length;
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, this.getPaint());
            canvas.drawText(c, x, baseX, this.getPaint());
            // Each character advances x by its own width plus the shared gap, so the last
            // character ends at the right padding.
            x += cw + d;
        }
    }

}
