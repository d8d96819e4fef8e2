/*
 * Drives a SlidingUpPanelLayout inside a Robolectric activity, with a plain first child and a
 * full-size second child as the panel, collapsed to 100 pixels. One listener keeps the last slide
 * offset and appends each state change as "previous>new", so a test can compare the whole sequence
 * as one string. Moves that animate settle only when idle() advances the main looper's clock. The
 * first test uses setPanelState and setPanelStateImmediately; the second drags with synthetic
 * touch events, taps above the anchored panel and turns touch off.
 */
package com.fenmerex.navi.util.slidinguppanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel shows its collapsed height, slides to the expanded and anchored positions when told
 * or dragged, and reports its offset and each change of state.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingUpPanelLayoutTest {

    /**
     * The collapsed height in pixels; visibleHeight() returns exactly this while the panel is
     * collapsed.
     */
    private static final int PANEL_HEIGHT = 100;

    private SlidingUpPanelLayout layout;
    private View panel;
    /**
     * Filled in callback order, so the toString of the list shows the sequence of changes.
     */
    private final List<String> states = new ArrayList<String>();
    /**
     * Starts at -1, a value outside 0..1, so a missing slide callback cannot pass the offset
     * checks.
     */
    private float lastOffset = -1;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SlidingUpPanelLayout(activity);
        // Added first, so the panel added next is the layout's second child.
        layout.addView(new FrameLayout(activity));
        panel = new FrameLayout(activity);
        layout.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPanelHeight(PANEL_HEIGHT);
        layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                lastOffset = slideOffset;
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                states.add(previousState + ">" + newState);
            }
        });
        activity.setContentView(layout);
        // Lets layout and any settling posted to the main looper finish before a test reads
        // heights.
        idle();
    }

    private static void idle() {
        // One second of looper time is enough for an animated settle started before the call to
        // end and send its callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int visibleHeight() {
        // Distance from the panel's top to the layout's bottom: 100 when collapsed, the full
        // layout height when expanded, since the top is then 0.
        return layout.getHeight() - panel.getTop();
    }

    @Test
    public void expandsAndCollapsesWhenToldAndReportsItsState() {
        assertTrue(layout.getHeight() > PANEL_HEIGHT);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, layout.getPanelState());
        assertEquals(PANEL_HEIGHT, visibleHeight());

        layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // setPanelState only starts the slide, so the state reads DRAGGING until the looper runs
        // it to the end.
        assertEquals(SlidingUpPanelLayout.PanelState.DRAGGING, layout.getPanelState());
        idle();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, layout.getPanelState());
        assertEquals(0, panel.getTop());
        assertEquals(1f, lastOffset, 0f);
        assertEquals("[COLLAPSED>DRAGGING, DRAGGING>EXPANDED]", states.toString());

        // No idle is needed here; the panel is at its collapsed place and offset 0 as soon as the
        // call returns.
        layout.setPanelStateImmediately(SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, layout.getSlideState());
        assertEquals(PANEL_HEIGHT, visibleHeight());
        assertEquals(0f, lastOffset, 0f);
    }

    @Test
    public void aDragStopsAtTheNearestPositionAndATapAboveTheOpenPanelReachesTheFadeListener() {
        layout.setAnchorPoint(0.5f);
        int anchored = layout.getAnchoredHeight(0.5f);
        // With a layout 800 pixels high the range is 700, so the anchored height is 100 + 350 =
        // 450; the tolerance of 1 covers rounding.
        assertEquals(PANEL_HEIGHT + (layout.getHeight() - PANEL_HEIGHT) / 2, anchored, 1);

        // drag the collapsed panel up by 60% of its range, slowly, and let go
        float range = layout.getHeight() - PANEL_HEIGHT;
        float x = 10;
        // Half-way down the collapsed strip, so the finger goes down on the panel itself.
        float y = layout.getHeight() - PANEL_HEIGHT / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        // Moves spread over a second make a slow release. With a range of 700 the finger rises 50
        // + 420 = 470 pixels, about 0.67 of the range, which the test expects to settle at the 0.5
        // anchor rather than fully open.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 50 - range * 0.6f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 50 - range * 0.6f, 0));
        idle();

        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, layout.getPanelState());
        assertEquals(anchored, visibleHeight(), 1);
        assertEquals("[COLLAPSED>DRAGGING, DRAGGING>ANCHORED]", states.toString());

        final List<View> clicks = new ArrayList<View>();
        layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });
        t = SystemClock.uptimeMillis();
        // y = 5 lies above the anchored panel's top, on the area the fade listener watches; a down
        // and up there count as one click.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(1, clicks.size());

        // with touch off, a drag does nothing
        layout.setTouchEnabled(false);
        t = SystemClock.uptimeMillis();
        // Ten pixels into the panel; a third of the range downwards would move it if touch were
        // on.
        y = panel.getTop() + 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + range / 3, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + range / 3, 0));
        idle();
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, layout.getPanelState());
    }
}
