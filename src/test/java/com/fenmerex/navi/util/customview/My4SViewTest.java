package com.fenmerex.navi.util.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 4S data row shows how much of the package has come.
 */
@RunWith(RobolectricTestRunner.class)
public class My4SViewTest {

    @Test
    public void theDownloadPercentOfALargePackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalUtil.setContext(activity);
        // 30 MB of 60 MB
        assertEquals("50%", new My4SView(activity).setPercent(30_000_000, 60_000_000));
    }
}
