/*
 * Checks under Robolectric that a TitleBar passes clicks on its back button, title text and right
 * button to its listener, in click order, as the type codes 1, 2 and 3.
 */
package com.welvivik.transportation.view;

import static org.junit.Assert.assertEquals;

import com.welvivik.transportation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void reportsBackTitleAndRightClicksToItsListener() {
        TitleBar titleBar = new TitleBar(RuntimeEnvironment.getApplication());
        List<Integer> clicks = new ArrayList<>();
        // The listener records only the type argument, so the final assertion checks both which
        // codes arrive and the order they arrive in.
        titleBar.setListener((view, type) -> clicks.add(type));
        titleBar.setTitle("Orders");
        titleBar.setRightBtnHidden(false);

        titleBar.findViewById(R.id.btn_title_back).performClick();
        titleBar.findViewById(R.id.txt_title_bar_title).performClick();
        titleBar.getBtnTitleRight().performClick();

        assertEquals(Arrays.asList(1, 2, 3), clicks);
    }
}
