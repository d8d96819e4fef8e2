/*
 * Checks under Robolectric that MyEditText, once given text, drops the one character it rejects
 * and keeps the characters on both sides of it in their order.
 */
package com.fenmerex.navi.util.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The name field drops the characters it takes for emoji and keeps all the others.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEditTextTest {

    @Test
    public void aRejectedCharacterTakesNoOtherWithIt() {
        // GlobalUtil's context, main activity and main-looper Handler are all filled before
        // MyEditText is constructed, so the view finds them set when it is built and when its text
        // changes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalUtil.setContext(activity);
        GlobalUtil.setMainActivity(activity);
        GlobalUtil.setHandler(new Handler(Looper.getMainLooper()));
        MyEditText edit = new MyEditText(activity, Robolectric.buildAttributeSet().build());
        edit.setText("仓库?2号");
        // Only the single character between the two words goes, so the expected text is the input
        // with one character fewer.
        assertEquals("仓库2号", edit.getText().toString());
    }
}
