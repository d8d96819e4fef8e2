/*
 * Places a cut-off record file in the integral folder, saves a new MileageInfo through
 * MileageUtils, and checks two things. Only the new record should count as available. The new
 * record's file, named by its start time, should be written.
 */
package com.ellaza.android.manager.mileage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellaza.android.bean.mileage.MileageInfo;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The mileage records of finished navigations, one file each in the app's "integral" folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MileageUtilsTest {

	@Test
	public void aNewRecordIsSavedBesideACutOffOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GlobalUtil.setContext(context);
		File dir = new File(context.getFilesDir(), "integral");
		// mkdirs returns true only when it creates the folder, so the test starts from a fresh,
		// empty folder.
		assertTrue(dir.mkdirs());
		// The content stops in the middle of a key, so it cannot be read as a whole record.
		Files.write(new File(dir, "1700000000000").toPath(),
				"{\"naviDistance\":12500,\"startT".getBytes(StandardCharsets.UTF_8));
		MileageInfo info = new MileageInfo();
		info.setStartTime(1700000600000L);
		info.setEndTime(1700001800000L);
		info.setNaviDistance(30000);
		info.setCredits(30);
		info.setStatus(19092001);

		MileageUtils.getInstance().saveNewMileageInfo(info);

		// The count of 1 is the new record alone; the cut-off file is not counted.
		assertEquals(1, MileageUtils.getInstance().getAvailMileageCount());
		File saved = new File(dir, "1700000600000");
		// The write may finish on another thread, so the file length is polled every 50 ms for up
		// to 100 tries, about 5 s.
		for (int i = 0; i < 100 && saved.length() == 0; i++) {
			Thread.sleep(50);
		}
		assertTrue("the new record was not written", saved.length() > 0);
	}
}
