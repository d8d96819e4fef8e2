/*
 * Fills a RoutePlanWidget's five rows from a plan that has start, empty, via, empty and end, then
 * taps the second swap button. It checks that the via point and the end trade rows, both on screen
 * and in the widget's destination list.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Point;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.util.RoutePlanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The route planner's five rows: start, three via slots, end. A plan whose one via point sits in
 * the second slot shows it there, and its swap arrow swaps it with the end.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanWidgetTest {

    private static Poi poi(String name, int x) {
        // Each point shares the y value 3989000 and differs only by x and name.
        Poi poi = new Poi();
        poi.setName(name);
        poi.setPoint(new Point(x, 3989000));
        return poi;
    }

    @Test
    public void aViaPointInTheSecondSlotSwapsWithTheEnd() {
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoutePlanWidget widget = new RoutePlanWidget(activity);
        Poi via = poi("石桥饭店", 11640600);
        Poi end = poi("河源物流园", 11637500);
        // The null entries leave the first and third via rows empty; the via sits at index 2,
        // which is row edt_route_point3, and the end at index 4, row edt_route_point5.
        ArrayList<Poi> plan = new ArrayList<>(Arrays.asList(poi("我的位置", 11632000), null, via, null, end));
        widget.initEditBox(plan);

        // btn_change2 belongs to the via at index 2; the test expects it to swap that row with the
        // end.
        widget.findViewById(R.id.btn_change2).performClick();

        assertEquals("石桥饭店", ((RoutePlanEditText) widget.findViewById(R.id.edt_route_point5)).getEdtNameText());
        assertEquals("河源物流园", ((RoutePlanEditText) widget.findViewById(R.id.edt_route_point3)).getEdtNameText());
        // assertSame, not equals: after the swap the list's last entry is the very via object that
        // was passed in.
        assertSame(via, widget.getDestArr().get(4));
    }
}
