package com.ellaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs that rest on the truck's position as the library hands it on; a JVM of their own, so that
 * the device's location service is the one the library's location client started on.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void leaveTheMap() throws InterruptedException {
        new MapPoiJobsTest().leaveTheMap();
    }

    /** N49: the freight app gets the truck's real position and a name from the library's location feed. */
    @Test
    public void theHostGetsTheTrucksPosition() throws Exception {
        MapPoiJobsTest.openNaviTab();
        MapPoiJobsTest.gpsFix(11643000, 3990000);
        ZHLocationInfo info = ZHLocationManager.getInstance().getLocationInfo();
        assertNotNull(info);
        assertEquals(11643000, info.getLon(), 2);
        assertEquals(3990000, info.getLat(), 2);
        assertNotNull(info.getName());
    }

}
