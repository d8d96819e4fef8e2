/*
 * Checks a suggestion request end to end against a loopback HTTP server. The server records the
 * method and raw query of the call and answers with one suggested place in JSON. The request is
 * pointed at that server, and the test waits on a latch until the listener has the response. It
 * then checks three things: the keywords went out percent-encoded, the caller's extra parameter
 * comes back on the response's request, and the place's "lon,lat" text turns into an integer
 * point.
 */
package com.ellaza.android.query.bean.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.bean.response.SuggestQueryResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SuggestRequestTest {

	/**
	 * Created inside the test and stopped in stopServer, so each run gets a fresh port.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		// Null when the test failed before the server was created.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void suggestionsFromTheServiceReachTheListenerWithTheirRequest() throws Exception {
		// Written on the server's handler thread: slot 0 holds the HTTP method, slot 1 the raw,
		// still-encoded query.
		final String[] seen = new String[2];
		// Port 0 lets the system choose a free port; the test reads it back when it builds the
		// base URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/search2015/suggest", exchange -> {
			seen[0] = exchange.getRequestMethod();
			seen[1] = exchange.getRequestURI().getRawQuery();
			byte[] reply = ("{\"suggestPois\":[{\"name\":\"河源加油站\",\"address\":\"河源区柳溪路8号\","
					+ "\"location\":\"116.375,39.875\"}]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();

		SuggestRequest request = new SuggestRequest(RuntimeEnvironment.getApplication());
		request.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/search2015");
		request.setApiKey("k1");
		request.setKeywords("加油");
		request.setCity("青枫市");
		request.setPage_size(5);
		request.putCallerParam("highLight", "加油");
		final QueryResponse[] result = new QueryResponse[1];
		final CountDownLatch done = new CountDownLatch(1);
		request.setQueryListener(new QueryListener() {
			@Override
			public void onResult(QueryResponse response) {
				result[0] = response;
				done.countDown();
			}
		});
		request.execute();
		// Waits at most 20 seconds; a false return means the listener never fired.
		assertTrue("no result", done.await(20, TimeUnit.SECONDS));

		assertEquals("GET", seen[0]);
		// The two keyword characters are three UTF-8 bytes each, so the raw query carries them as
		// six %XX escapes.
		assertTrue(seen[1], seen[1].contains("keywords=%E5%8A%A0%E6%B2%B9"));
		assertTrue(seen[1], seen[1].contains("page_size=5"));
		SuggestQueryResponse response = (SuggestQueryResponse) result[0];
		assertEquals("加油", response.getCurrentRequest().getCallerParam("highLight"));
		Suggest suggest = response.getSuggestPois().get(0);
		assertEquals("河源加油站", suggest.getName());
		// Worked: "116.375,39.875" scaled by 100000 gives x 11637500 and y 3987500, so the first
		// number becomes x.
		assertEquals(new Point(11637500, 3987500), Poi.suggest2Poi(suggest).getPoint());
	}
}
