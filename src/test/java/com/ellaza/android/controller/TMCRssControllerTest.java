/*
 * Each test starts a LocalServer and points the navi.server property at it so the controller's
 * requests land there. It also seeds the phone's store with one subscription, r1 at 08:00. The
 * controller answers on other threads, so the tests poll with a 20 s deadline instead of returning
 * at once. An accepted time change must reach the server as a json= form field and be stored. A
 * refused one must leave 08:00 in place, and a refused add with no message must end in onFail.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.bean.TMCrss.HourMinutePeriodBean;
import com.ellaza.android.bean.TMCrss.PoiBean;
import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssLocalManager;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.welvivik.transportation.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Collections;

/**
 * Changing a traffic subscription through TMCRssController: the change goes to the subscription
 * server and, once it is accepted, into the subscriptions kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TMCRssControllerTest {

	private final TMCRssLocalManager local = TMCRssLocalManager.InstanceHolder.TMC_RSS_LOCAL_MANAGER;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		GlobalUtil.setHandler(new Handler(Looper.getMainLooper()));
		server = new LocalServer();
		System.setProperty("navi.server", server.url(""));
		// saveRssList replaces the kept list, so each test starts from the same single entry
		// whatever an earlier test stored.
		local.saveRssList(Collections.singletonList(subscription("r1", "08:00")));
	}

	@After
	public void tearDown() {
		// Cleared so that requests made after this test do not go to a stopped server.
		System.clearProperty("navi.server");
		server.stop();
	}

	private static TMCRssBean subscription(String id, String hourMinute) {
		TMCRssBean bean = new TMCRssBean();
		bean.setId(id);
		PoiBean start = new PoiBean();
		start.name = "home";
		PoiBean end = new PoiBean();
		end.name = "work";
		bean.setStart(start);
		bean.setEnd(end);
		HourMinutePeriodBean time = new HourMinutePeriodBean();
		time.setHourMinute(hourMinute);
		time.setPeriod("1,2,3,4,5");
		bean.setTime(time);
		return bean;
	}

	private String storedTime(String id) {
		return local.getBeanById(id).getTime().getHourMinute();
	}

	@Test
	public void acceptedTimeChangeIsSentAndKept() throws Exception {
		server.answer("/push/update.json", "{\"stateCode\":\"0\"}");
		HourMinutePeriodBean time = new HourMinutePeriodBean();
		time.setHourMinute("09:30");
		time.setPeriod("1,2,3,4,5");

		TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER.updateTMCRSSTime("r1", time);

		// Polls every 50 ms until r1 reads 09:30 or 20 s pass; the assertion after the loop then
		// reports a timeout as a mismatch.
		long end = System.currentTimeMillis() + 20000;
		while (!"09:30".equals(storedTime("r1")) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals("09:30", storedTime("r1"));
		String form = server.received.get("/push/update.json");
		assertTrue(form, form.startsWith("json="));
		// substring(5) drops the five characters of json= before the JSON is URL-decoded.
		JSONObject sent = new JSONObject(URLDecoder.decode(form.substring(5), "UTF-8"));
		assertEquals("r1", sent.getString("id"));
		assertEquals("09:30", sent.getString("time"));
		// only the time is changed: the route is not sent again
		assertTrue(!sent.has("pois"));
	}

	@Test
	public void refusedTimeChangeLeavesTheKeptSubscription() throws Exception {
		server.answer("/push/update.json", "{\"stateCode\":\"1\",\"msg\":\"refused\"}");
		HourMinutePeriodBean time = new HourMinutePeriodBean();
		time.setHourMinute("09:30");

		TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER.updateTMCRSSTime("r1", time);

		long end = System.currentTimeMillis() + 20000;
		while (!server.received.containsKey("/push/update.json") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// The request can arrive before its reply is handled, so 200 ms more pass before checking
		// that nothing changed.
		Thread.sleep(200);
		assertEquals("08:00", storedTime("r1"));
	}

	@Test
	public void refusedSubscriptionWithoutMessageIsReportedAsFailed() throws Exception {
		// The reply carries stateCode 1 and no msg field, unlike the refused update above.
		server.answer("/push/add.json", "{\"stateCode\":\"1\"}");
		final String[] outcome = new String[1];

		TMCRssController.InstanceHolder.TMC_RSS_CONTROLLER.addTmcRss(subscription(null, "07:45"),
				new TMCRssNetManager.OnFinishedListener() {
					@Override
					public void onSuccess(String id) {
						outcome[0] = "success " + id;
					}

					@Override
					public void onFail(String errorMsg) {
						outcome[0] = "fail";
					}
				});

		AppDriver.waitFor(() -> outcome[0] != null, 20000);
		// the caller (and its loading indicator) is told, instead of waiting for ever
		assertEquals("fail", outcome[0]);
	}
}
