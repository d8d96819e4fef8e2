/*
 * Works on the one shared AvoidChoiceHelper instance. One test checks which choices a newly set
 * choice turns off. The other checks that a set called off the main thread only takes effect once
 * the main looper runs.
 */
package com.ellaza.android.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The advised methods of AvoidChoiceHelper run their bodies through ControllerAspect: on the main
 * thread at once, from another thread on the main thread afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AvoidChoiceHelperTest {

    private AvoidChoiceHelper helper;

    @Before
    public void setUp() {
        // The context is set before the helper reloads its values. The helper is a single shared
        // instance, so reloading in each setup keeps one test's values out of the next.
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        helper = AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper;
        helper.reloadAllValue();
    }

    @Test
    public void highwayFirstClearsTheChoicesItExcludes() {
        helper.setValue(AvoidChoiceHelper.AvoidType.HIGHWAY_AVOID, true);
        helper.setValue(AvoidChoiceHelper.AvoidType.TOLL_AVOID, true);
        assertTrue(helper.getValue(AvoidChoiceHelper.AvoidType.HIGHWAY_AVOID));

        // Setting HIGHWAY_FIRST is expected to clear both avoid choices set just above.
        helper.setValue(AvoidChoiceHelper.AvoidType.HIGHWAY_FIRST, true);
        assertTrue(helper.getValue(AvoidChoiceHelper.AvoidType.HIGHWAY_FIRST));
        assertFalse(helper.getValue(AvoidChoiceHelper.AvoidType.HIGHWAY_AVOID));
        assertFalse(helper.getValue(AvoidChoiceHelper.AvoidType.TOLL_AVOID));

        // The two "first" choices exclude each other, so SHORTWAY_FIRST clears HIGHWAY_FIRST.
        helper.setValue(AvoidChoiceHelper.AvoidType.SHORTWAY_FIRST, true);
        assertFalse(helper.getValue(AvoidChoiceHelper.AvoidType.HIGHWAY_FIRST));
    }

    @Test
    public void aCallFromAnotherThreadRunsOnTheMainThread() throws Exception {
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                helper.setValue(AvoidChoiceHelper.AvoidType.TMC_AVOID, true);
            }
        });
        caller.start();
        caller.join();
        // join has returned, yet the value is still false: the body was posted to the main looper
        // rather than run on the calling thread.
        assertFalse(helper.getValue(AvoidChoiceHelper.AvoidType.TMC_AVOID));

        // Running the queued main-thread work applies the set, so the value now reads true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.getValue(AvoidChoiceHelper.AvoidType.TMC_AVOID));
    }
}
