/*
 * Gives the shadow telephony manager a carrier name and a subscriber id, grants the phone-state
 * permission, and checks the JSON returned by PhoneInfo.getNetWorkCarrier. The JSON must carry the
 * name plus the mobile country and network codes.
 */
package com.ellaza.android.util.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * What the phone tells of itself: here the carrier it is registered with.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {

	@Test
	public void theCarrierIsGivenAsJsonWithItsNameAndCodes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Reading the subscriber id requires READ_PHONE_STATE, so it is granted before anything is
		// read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setNetworkOperatorName("China Mobile");
		phone.setSubscriberId("460021234567890");

		JSONObject carrier = new JSONObject(PhoneInfo.getNetWorkCarrier(app));

		assertEquals("China Mobile", carrier.getString("carrier_name"));
		// Both codes come from the subscriber id: its first three digits are the MCC and the next
		// two the MNC.
		assertEquals("460", carrier.getString("carrier_mcc"));
		assertEquals("02", carrier.getString("carrier_mnc"));
	}
}
