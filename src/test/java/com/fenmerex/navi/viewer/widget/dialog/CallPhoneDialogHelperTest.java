/*
 * Shows CallPhoneDialogHelper's dialog for two phone numbers under Robolectric and lets the main
 * looper lay out its RecyclerView. It then reads the second row's text, clicks it and checks the
 * data URI of the activity the application was asked to start.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The call dialog of a POI lists its numbers through SearchPoiPhoneAdapter (a BaseQuickAdapter);
 * a tap on a number reaches the dialog as an item-child click and dials that number.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneDialogHelperTest {

    @Test
    public void listsNumbersAndDialsTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalUtil.setContext(app);
        // The helper takes only the numbers, so the context and main activity it needs come from
        // GlobalUtil and are set first.
        GlobalUtil.setMainActivity(activity);

        CallPhoneDialogHelper helper = new CallPhoneDialogHelper(new String[] {"010-12345678", "020-87654321"});
        helper.showDialog();
        // Until the looper runs, the RecyclerView may have laid out no rows, so the child count
        // would not yet reflect the numbers.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_phone);
        // One row per number, in array order, so row 1 holds the second number.
        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.btn_phone_name);
        assertEquals("020-87654321", second.getText().toString());

        second.performClick();

        // The application shadow records the dial request, whose data is "tel:" followed by the
        // tapped number.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:020-87654321", dial.getData().toString());
    }
}
