/*
 * Each test starts a LocalServer, points navi.server at it, sets a LoginPage as the current page
 * and clears any kept user, so no case sees another's account. The login helper registers the
 * server's answer, passes a queue's add as the result callback and blocks up to 20 s for the code.
 * The cases check four things. An accepted login stores the account, token and id, and an error
 * code leaves nobody logged in. A local logout forgets the user, and a 401 answer reaches the
 * caller as a token-expired code.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.bean.user.FormBean.LoginFormBean;
import com.ellaza.android.bean.user.FormBean.LogoutFormBean;
import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.CurrentPage;
import com.ellaza.android.mapbarmap.core.page.FragmentPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.UserInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Login through UserController: the form goes to the user server, the answer is parsed and the
 * user's account is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserControllerTest {

	/**
	 * A bare FragmentPage with a BaseViewer, enough to stand as the current page; its container id
	 * is 0.
	 */
	@PageSetting(value = BaseViewer.class)
	public static class LoginPage extends FragmentPage {
		public LoginPage() {
			super(null);
		}

		@Override
		protected int getContainerViewId() {
			return 0;
		}
	}

	private UserController controller;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		GlobalUtil.setHandler(new Handler(Looper.getMainLooper()));
		controller = UserController.InstanceHolder.userController;
		// the user center remembers on which page a request was made
		CurrentPage.set(new LoginPage());
		// Cleared before the server starts, so isLogin reflects only this test's steps.
		controller.getUserInfoManager().removeUserInfo();
		server = new LocalServer();
		System.setProperty("navi.server", server.url(""));
	}

	@After
	public void tearDown() {
		System.clearProperty("navi.server");
		server.stop();
		// The back stack is cleared so the LoginPage set in setUp does not linger into the next
		// test.
		PageManager.clearBackStack();
		controller.getUserInfoManager().removeUserInfo();
	}

	private EnumResponseCode login(String answer) throws Exception {
		server.answer("/ssoapi/user/login", answer);
		// Capacity one holds the single result, and poll returns null after 20 s, which the
		// assertion below turns into a "no answer" failure.
		final BlockingQueue<EnumResponseCode> results = new ArrayBlockingQueue<EnumResponseCode>(1);
		LoginFormBean form = new LoginFormBean("13800138000", "secret1", null, 0, "");
		controller.login(form, results::add);
		EnumResponseCode result = results.poll(20, TimeUnit.SECONDS);
		assertTrue("no answer", result != null);
		return result;
	}

	@Test
	public void loginSendsTheFormAndKeepsTheAccountTheServerAccepts() throws Exception {
		EnumResponseCode result = login("{\"code\":200,\"data\":{\"token\":\"tk-1\",\"userId\":\"u-7\"}}");

		assertEquals(EnumResponseCode.RESPONSE_OK, result);
		JSONObject sent = new JSONObject(server.received.get("/ssoapi/user/login"));
		assertEquals("13800138000", sent.getString("loginName"));
		// LocalServer lower-cases header names, hence the lookup by x-auth-token; the value is
		// empty because nobody was logged in yet.
		assertEquals("", server.headers.get("/ssoapi/user/login").get("x-auth-token"));
		assertTrue(controller.getUserInfoManager().isLogin());
		UserInfoBean user = controller.getUserInfoManager().getUserInfo();
		assertEquals("13800138000", user.getAccount());
		assertEquals("tk-1", user.getUserToken());
		assertEquals("u-7", user.getUserId());
	}

	@Test
	public void refusedLoginKeepsNobodyLoggedIn() throws Exception {
		EnumResponseCode result = login("{\"code\":1001,\"msg\":\"wrong password\"}");

		assertEquals(EnumResponseCode.RESPONSE_SERVER_ERROR, result);
		assertFalse(controller.getUserInfoManager().isLogin());
	}

	@Test
	public void localLogoutForgetsTheUser() {
		// Logs the user in directly through userManager, so this test needs no server request.
		controller.userManager.setUserInfo(new UserInfoBean("13800138000", "tk-1", "u-7"), true);

		controller.logout();

		assertFalse(controller.getUserInfoManager().isLogin());
	}

	@Test
	public void anExpiredTokenReachesTheCallerAsTokenExpired() throws Exception {
		// A kept token that the server's resetData answer then rejects with code 401.
		controller.userManager.setUserInfo(new UserInfoBean("13800138000", "tk-old", "u-7"), true);
		server.answer("/ssoapi/user/resetData", "{\"code\":401,\"msg\":\"token expired\"}");
		final BlockingQueue<EnumResponseCode> results = new ArrayBlockingQueue<EnumResponseCode>(1);

		controller.logout(new LogoutFormBean(), results::add);

		assertEquals(EnumResponseCode.RESPONSE_TOKEN_EXPIRED, results.poll(20, TimeUnit.SECONDS));
		// The expired token also ends the login.
		assertFalse(controller.getUserInfoManager().isLogin());
	}
}
