/*
 * Resolves areas through the CityManager singleton. A point resolves to its level-2 city, or to
 * its district when level 3 is asked for, and a city name resolves to its province. A point
 * outside every known area throws CityNoExistException, and an unknown name yields an empty list.
 */
package com.ellaza.android.query.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Point;

import com.ellaza.android.query.bean.PoiCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {

	@Test
	public void pointsAnswerTheirCityAndDistrict() throws Exception {
		PoiCity city = CityManager.getInstance().getCityObjByPoint(new Point(11643000, 3990000));
		assertEquals("青枫市", city.getName());
		// Without a level argument the lookup answers at city level, 2.
		assertEquals(2, city.getLevel());
		assertEquals("松岭区", CityManager.getInstance().getCityObjByPoint(new Point(11643000, 3990000), 3).getName());
		assertEquals("蓝山省", CityManager.getInstance().getProvinceName("青枫市"));
	}

	@Test
	public void pointOutsideEveryCityRaisesCityNoExist() {
		try {
			CityManager.getInstance().getCityObjByPoint(new Point(10000000, 3000000));
			fail("no city expected");
		} catch (CityManager.CityNoExistException expected) {
		}
		assertEquals(0, CityManager.getInstance().getCityObj("无名市").size());
	}
}
