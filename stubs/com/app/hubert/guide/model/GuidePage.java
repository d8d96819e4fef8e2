// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// One page of a guide: a dimmed layer over the activity with the highlighted views cut out and
// the page's own layout on top. A click on one of the given ids (or anywhere, if everywhere-
// cancelable) moves the guide on.
package com.app.hubert.guide.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(new HighLight(view, HighLight.Shape.RECTANGLE, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighLight(view, shape, options));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    /** Builds this page's view for the controller; the returned view is not yet attached. */
    public View createView(Activity activity, final Controller controller) {
        GuideLayout layout = new GuideLayout(activity);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showNextPage();
            }
        };
        if (layoutRes != 0) {
            View content = LayoutInflater.from(activity).inflate(layoutRes, layout, false);
            layout.addView(content);
            for (int id : clickToDismissIds) {
                View button = content.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(next);
                }
            }
            if (onLayoutInflatedListener != null) {
                onLayoutInflatedListener.onLayoutInflated(content, controller);
            }
        }
        layout.setClickable(true);
        if (everywhereCancelable) {
            layout.setOnClickListener(next);
        }
        return layout;
    }

    private class GuideLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xb2000000);
            getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            for (HighLight highLight : highLights) {
                highLight.view.getLocationInWindow(location);
                RectF rect = new RectF(location[0] - left, location[1] - top,
                        location[0] - left + highLight.view.getWidth(), location[1] - top + highLight.view.getHeight());
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    // Every shape other than CIRCLE is cut out here as a plain rectangle, while
                    // the NewbieGuide library also draws oval and rounded-rectangle highlights.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                } else {
                    canvas.drawRect(rect, clear);
                }
                if (highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                    highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
