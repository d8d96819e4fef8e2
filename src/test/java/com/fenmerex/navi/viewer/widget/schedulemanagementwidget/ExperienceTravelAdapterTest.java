/*
 * Records a two-point trail in a TrailInfo and wraps it in a MultiTrailInfo. The result is shown
 * through ExperienceTravelAdapter in a RecyclerView set as an activity's content. After the main
 * looper idles, the test reads the length text of the first row.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.trail.TrailInfo;
import com.ellaza.trail.TrailName;
import com.fenmerex.navi.model.MultiTrailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The list of recorded trails shows each trail's length in km. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTravelAdapterTest {

    @Test
    public void aTrailUnderOneKilometreShowsItsLengthWithALeadingZero() {
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrailName start = new TrailName();
        start.setName("河源物流园");
        TrailInfo trail = new TrailInfo(1, 0, start);
        // 360/100000 degree of latitude: some 400 m
        trail.addPoint(new Point(11637500, 3989000), 0, 30, 0);
        // Same x, y larger by 360, which by the comment above is about 400 m; end is given an
        // empty array of names.
        trail.addPoint(new Point(11637500, 3989360), 60, 30, 0);
        trail.end(new TrailName[0]);
        ArrayList<MultiTrailInfo> rows = new ArrayList<>();
        rows.add(new MultiTrailInfo(trail));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the one-row list; LinearLayoutManager places row 0 at child index 0.
        list.setAdapter(new ExperienceTravelAdapter(rows));
        activity.setContentView(list);
        // Binding happens on layout, which the looper runs here; before it the list has no child
        // 0.
        shadowOf(Looper.getMainLooper()).idle();

        TextView length = list.getChildAt(0).findViewById(R.id.txt_item_total_length);
        // About 400 m shows with one decimal and a leading zero, as 0.4 rather than .4.
        assertEquals("0.4km", length.getText().toString());
    }
}
