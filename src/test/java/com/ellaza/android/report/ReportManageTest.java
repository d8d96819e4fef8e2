/*
 * Tests that an accident report is stored locally and posted to the server, and that a refused
 * upload stays pending until a sync sends it. setUp points Configs.FD_BASE_IP at a loopback
 * HttpServer whose handler queues each request body and answers with the code held in status.
 * setUp also registers a listener that copies command, result code and hash id into result.
 * awaitCallback idles the main looper between short sleeps until result[0] leaves -1. tearDown
 * restores the base address and removes the listener, so nothing carries into the next test.
 */
package com.ellaza.android.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportManageTest {

	private HttpServer server;
	/**
	 * Filled on the server thread and read by the test with a timed poll, so bodies cross threads
	 * without a busy wait.
	 */
	private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
	/**
	 * Volatile because the handler thread reads it while the test switches it between 500 and 200.
	 */
	private volatile int status = 200;
	/**
	 * Command, result code and hash id from the last callback; -1 in slot 0 means no callback yet.
	 */
	private final int[] result = { -1, -1, -1 };
	/**
	 * Saved so tearDown can put the global base address back.
	 */
	private String oldBase;

	@Before
	public void setUp() throws Exception {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v1/user/myreport/reportAccident", exchange -> {
			received.add(read(exchange.getRequestBody()));
			// the server's answer names the id it gave the report
			byte[] answer = "{\"code\":0,\"accident\":{\"id\":1}}".getBytes("UTF-8");
			// The same success body goes out whatever the status, so a 500 differs from a 200 only
			// in its status code.
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		oldBase = Configs.FD_BASE_IP;
		Configs.FD_BASE_IP = "http://127.0.0.1:" + server.getAddress().getPort();
		ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
			@Override
			public void NetResultCallback(int command, int resultCode, ReportDelegateBack back) {
				result[0] = command;
				result[1] = resultCode;
				result[2] = back.getHashID();
			}
		});
	}

	@After
	public void tearDown() {
		ReportManage.removeReportManageListener();
		Configs.FD_BASE_IP = oldBase;
		server.stop(0);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Stops when read returns -1 at the end of the body.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** Runs the main looper until the listener has been called. */
	private void awaitCallback() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Gives up after 20 seconds, so the assertion below fails with a message instead of the
		// test hanging.
		while (result[0] == -1 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("listener not called", result[0] != -1);
	}

	private static ReportInfoBase stored(int id) {
		// Searches the whole stored list and returns null when no report has that id.
		for (ReportInfoBase report : ReportManage.nativeGetTotalData()) {
			if (report.getId() == id) {
				return report;
			}
		}
		return null;
	}

	/** What the accident page collects: type, detail, address and point, lane and accident type. */
	private static ReportInfoAccident accidentFromPage() {
		ReportInfoAccident report = new ReportInfoAccident();
		report.setType(200);
		report.setDetail("two trucks, right lane blocked");
		report.setPosition("G4 km 12");
		report.setLat(3990850);
		report.setLon(11639750);
		report.setLane(ReportInfoAccident.LANE_RIGHT);
		report.setAccidentType(ReportInfoAccident.A_scrape);
		return report;
	}

	@Test
	public void accidentReportIsStoredAndSentToTheServer() throws Exception {
		ReportManage.nativeAddReportDataAccident(accidentFromPage());

		String body = received.poll(20, TimeUnit.SECONDS);
		assertNotNull("nothing reached the server", body);
		// The body is form-encoded: one field named accident whose value is the report as
		// URL-encoded JSON.
		assertTrue(body, body.startsWith("accident="));
		JSONObject sent = new JSONObject(URLDecoder.decode(body.substring("accident=".length()), "UTF-8"));
		assertEquals(200, sent.getInt("type"));
		assertEquals("two trucks, right lane blocked", sent.getString("detail"));
		assertEquals("G4 km 12", sent.getString("position"));
		assertEquals(11639750, sent.getInt("lon"));
		assertEquals(ReportInfoAccident.LANE_RIGHT, sent.getInt("lane"));
		assertEquals(ReportInfoAccident.A_scrape, sent.getInt("accidentType"));

		awaitCallback();
		assertEquals(ReportManage.COMMAND_ADD, result[0]);
		assertEquals(ReportManage.RESULT_OK, result[1]);
		// The hash id handed to the callback is matched against getId to find the locally stored
		// report.
		ReportInfoBase report = stored(result[2]);
		assertEquals("事故", report.getTypeName());
		assertEquals(ReportManage.STATE_UPLOADED, report.getUpset());
	}

	@Test
	public void refusedReportStaysPendingUntilSynchronised() throws Exception {
		// The first upload is answered with 500, so the report must be kept as not uploaded.
		status = 500;
		ReportManage.nativeAddReportDataAccident(accidentFromPage());
		assertNotNull(received.poll(20, TimeUnit.SECONDS));
		awaitCallback();
		assertEquals(ReportManage.RESULT_FAIL, result[1]);
		int id = result[2];
		assertEquals(ReportManage.STATE_NOT_UPLOADED, stored(id).getUpset());

		status = 200;
		// Resets the marker so awaitCallback waits for the sync's own callback instead of
		// returning on the earlier one.
		result[0] = -1;
		ReportManage.nativeDriveSynchronizeLocalAndNet();
		awaitCallback();
		assertEquals(ReportManage.COMMAND_SYNC, result[0]);
		assertEquals(ReportManage.RESULT_OK, result[1]);
		assertEquals(ReportManage.STATE_UPLOADED, stored(id).getUpset());
	}
}
