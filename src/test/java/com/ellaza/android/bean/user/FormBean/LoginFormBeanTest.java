/*
 * Checks LoginFormBean's validation and serialisation. A well-formed phone number and password
 * pass every check, and the form serialises to UTF-8 JSON carrying the login name and the shared
 * product value. An empty or too-short login name makes the form invalid.
 */
package com.ellaza.android.bean.user.FormBean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.util.user.UserFormChecker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFormBeanTest {

	@Test
	public void goodPhoneIsAcceptedAndSent() throws Exception {
		LoginFormBean form = new LoginFormBean();
		form.setLoginName("13800138000");
		form.setPassword("secret1");

		assertTrue(form.isFormValid());
		// checkAll gives one code per checked field, and with both fields good, both codes are
		// CODE_PASS.
		assertArrayEquals(new int[] {UserFormChecker.CODE_PASS, UserFormChecker.CODE_PASS}, form.checkAll());
		JSONObject json = new JSONObject(new String(form.toByte(), "utf-8"));
		assertEquals("13800138000", json.getString("loginName"));
		assertEquals(AbsFormBean.getProduct(), json.getString("product"));
	}

	@Test
	public void emptyOrMalformedPhoneIsRefused() {
		LoginFormBean form = new LoginFormBean();
		form.setLoginName("");
		form.setPassword("secret1");

		assertFalse(form.isFormValid());
		// An invalid form serialises to null rather than to partial JSON.
		assertNull(form.toByte());
		assertEquals(UserFormChecker.CODE_ACCOUNT_NONE, form.checkAccount());

		// Seven digits, against the eleven of the accepted number, count as a format error rather
		// than a missing account.
		form.setLoginName("1380013");
		assertEquals(UserFormChecker.CODE_ACCOUNT_FORMAT, form.checkAccount());
	}
}
