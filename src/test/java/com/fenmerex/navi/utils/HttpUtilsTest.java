package com.fenmerex.navi.utils;

import static org.junit.Assert.assertEquals;

import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.logic.AnchorPoint;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Record hashes and the car sync that reads them.
 */
public class HttpUtilsTest {

    /** A truck added today is uploaded by the car sync, not skipped as a deleted record. */
    @Test
    public void carAddedTodayIsUploaded() {
        Information car = new Information();
        car.hash = HttpUtils.getHash();
        car.localStatus = HttpUtils.LOCAL_STATUS_ADD;
        ArrayList<Information> local = new ArrayList<Information>();
        local.add(car);
        ArrayList<Information> add = new ArrayList<Information>();
        HttpUtils.syncCarUser2Server(local, new ArrayList<AnchorPoint>(), add, new ArrayList<Information>(),
                new ArrayList<Information>(), new ArrayList<Information>(), new ArrayList<AnchorPoint>());
        assertEquals("skipped, hash " + car.hash, 1, add.size());
    }
}
