/*
 * Draws a mark that stays centred in the view: a filled, bordered rectangle when isMarkRect is
 * set, otherwise a small circle at the rectangle's centre. setRectSize is the one place the
 * rectangle changes; it clamps each side between a density-based minimum and the view size and
 * centres it again. Touches act only in rectangle mode. A press near an edge picks the axes to
 * resize, a move sets the size from the finger's distance to the centre, and the release reports
 * the final size to the listener. refreshView sizes a square from a length in metres using the map
 * renderer's scale.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.map.MapRenderer;

/**
 * 地图上居中的标记框: 矩形模式下拖动边或角改变宽高(保持居中), 松手时回调框的像素宽高;
 * 非矩形模式只画中心点。
 */
public class MarkSizeView extends View {

    /** 边、角的触摸范围(dp) */
    private static final int TOUCH_SLOP_DP = 24;
    /** 框的最小边长(dp) */
    private static final int MIN_SIZE_DP = 20;

    public interface onMoveListener {
        void onMove(int markWidth, int markHeight);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for the touch slop, the minimum size, the stroke width and the dot
     * radius.
     */
    private final float density;
    private final Rect rect = new Rect();
    private boolean isMarkRect;
    private onMoveListener onMoveListener;
    private boolean dragHorizontal;
    private boolean dragVertical;

    public MarkSizeView(Context context) {
        this(context, null);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFFFF5A5A);
        fillPaint.setColor(Color.argb(0x33, 0xFF, 0x5A, 0x5A));
    }

    public void setIsMarkRect(boolean isMarkRect) {
        this.isMarkRect = isMarkRect;
        invalidate();
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.onMoveListener = listener;
    }

    /**
     * 框的当前位置(像素)。
     */
    public Rect getRect() {
        // A copy is returned, so callers cannot move the box by editing the result.
        return new Rect(rect);
    }

    /**
     * 把框设为边长 meters 米的正方形(按当前地图比例尺换算)。
     */
    public void refreshView(int meters) {
        MapRenderer renderer = MapManager.getInstance().getMapRenderer();
        // Divides the metres by the renderer scale, multiplies by its dpi factor and by 50, and
        // truncates to whole pixels; the result still passes through the clamps in setRectSize.
        int side = (int) (meters / renderer.getScale() * renderer.getDpiFactor() * 50f);
        setRectSize(side, side);
    }

    private void setRectSize(int width, int height) {
        int min = (int) (MIN_SIZE_DP * density);
        // The view size caps the side first and the minimum is applied last, e.g. with density 2
        // the minimum is 40 px, so a 30 px request becomes 40 and a 1000 px request in a 600 px
        // wide view becomes 600.
        width = Math.max(min, Math.min(width, getWidth()));
        height = Math.max(min, Math.min(height, getHeight()));
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Each side is halved with integer division, so an odd size loses a pixel, e.g. width 41
        // spans cx-20 to cx+20.
        rect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On first layout the box becomes a square of half the shorter side, e.g. 300 px in an
        // 800x600 view; later size changes keep the box's size but clamp and centre it again.
        if (rect.isEmpty()) {
            int side = Math.min(w, h) / 2;
            setRectSize(side, side);
        } else {
            setRectSize(rect.width(), rect.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isMarkRect) {
            canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, borderPaint);
        } else {
            canvas.drawCircle(rect.centerX(), rect.centerY(), 4 * density, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside rectangle mode leaves every touch unhandled by this view.
        if (!isMarkRect) {
            return false;
        }
        float slop = TOUCH_SLOP_DP * density;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only within slop of an edge and within that edge's span widened
                // by the slop; near a corner both flags are set. With density 3 the slop is 72 px.
                boolean inY = y > rect.top - slop && y < rect.bottom + slop;
                boolean inX = x > rect.left - slop && x < rect.right + slop;
                dragHorizontal = inY && (Math.abs(x - rect.left) < slop || Math.abs(x - rect.right) < slop);
                dragVertical = inX && (Math.abs(y - rect.top) < slop || Math.abs(y - rect.bottom) < slop);
                // Returning false for a press away from the edges declines the gesture, so no move
                // or up events for it reach this view.
                return dragHorizontal || dragVertical;
            case MotionEvent.ACTION_MOVE:
                // The box stays centred, so the new size is twice the finger's distance from the
                // centre, e.g. a finger 150 px right of centre gives width 300.
                int width = dragHorizontal ? (int) (Math.abs(x - rect.centerX()) * 2) : rect.width();
                int height = dragVertical ? (int) (Math.abs(y - rect.centerY()) * 2) : rect.height();
                setRectSize(width, height);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontal = false;
                dragVertical = false;
                // The listener hears only on release or cancel, and gets the clamped size.
                if (onMoveListener != null) {
                    onMoveListener.onMove(rect.width(), rect.height());
                }
                return true;
            default:
                return true;
        }
    }
}
