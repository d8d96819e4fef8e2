/*
 * Puts an EasyPickerView inside a FrameLayout under a plain Robolectric Activity, gives it five
 * strings, and records every scroll callback in events. It is measured 300 px wide with an
 * unbounded height, so the picker picks its own height. Each test moves the picker by calling
 * setScrollPosition or by sending a synthetic drag. It then idles the main looper for two seconds
 * so the scroll runs to its end before the index and the recorded events are checked.
 */
package com.fenmerex.navi.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker scrolls to an index or follows a drag, passes each item on its way and settles on
 * one, which it then reports.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyPickerViewTest {

    private EasyPickerView picker;
    /**
     * Callbacks are recorded in the order they arrive, as "changed N" or "finished N"; tests clear
     * the list between phases.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new EasyPickerView(activity);
        // Gives the picker a parent, as it would have inside a layout.
        new FrameLayout(activity).addView(picker);
        picker.setDataList(Arrays.asList("01月", "02月", "03月", "04月", "05月"));
        picker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                events.add("changed " + curIndex);
            }

            @Override
            public void onScrollFinished(int curIndex) {
                events.add("finished " + curIndex);
            }
        });
        // UNSPECIFIED height lets the picker report its own height; the drag test divides that
        // height by five to get one item's height.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
    }

    private static void idle() {
        // Advances the looper clock by two seconds and runs the scroll frames queued in that span,
        // so a scroll that has started is settled before assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scrollsToAPositionAndReportsEachItemPassedAndTheOneItStopsAt() {
        // Starting at index 0, a move to 3 passes items 1 and 2 and reports each one. There is no
        // "changed 0", because index 0 is where it starts.
        picker.setScrollPosition(3);
        idle();

        assertEquals(3, picker.getCurIndex());
        assertEquals("04月", picker.getCurString());
        assertEquals(Arrays.asList("changed 1", "changed 2", "changed 3", "finished 3"), events);

        // beyond the last item it stops at the last one
        events.clear();
        // 9 is past the last index, 4, so the target is held at 4; from 3 that is one step, giving
        // one "changed 4" and then "finished 4".
        picker.setScrollPosition(9);
        idle();
        assertEquals("05月", picker.getCurString());
        assertEquals(Arrays.asList("changed 4", "finished 4"), events);

        // set directly: no report; new data starts at the first item
        events.clear();
        // setScrollPosition1 sets the index at once, without animation or callbacks, so no idle is
        // needed before reading it.
        picker.setScrollPosition1(1);
        assertEquals("02月", picker.getCurString());
        picker.setDataList(Arrays.asList("a", "b"));
        assertEquals(0, picker.getCurIndex());
        assertEquals(2, picker.getDataSize());
        assertEquals("", picker.getStringByIndex(2));
        assertEquals(0, events.size());
    }

    private void drag(float fromY, float toY) {
        // All events share one down time, and their event times are 1000 ms apart. The drag
        // therefore covers about 2.3 item heights in 3 s, which is slow enough that it settles
        // where it is released.
        long down = SystemClock.uptimeMillis();
        float x = picker.getWidth() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, x, toY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void aSlowDragUpSettlesOnTheNearestItem() {
        // five rows are shown: the view is five items high
        float itemHeight = picker.getHeight() / 5f;
        float center = picker.getHeight() / 2f;
        // Dragging up by 2.3 items moves the index from 0 toward 2.3, and it settles on the
        // nearest item, index 2, whose string is the third.
        drag(center, center - itemHeight * 2.3f);
        idle();

        assertEquals("03月", picker.getCurString());
        assertEquals("finished 2", events.get(events.size() - 1));

        // disabled, it ignores touches
        picker.setEpvEnable(false);
        // With the picker disabled, this two-item downward drag must leave the index at 2.
        drag(center, center + itemHeight * 2);
        idle();
        assertEquals(2, picker.getCurIndex());
    }
}
