/*
 * Drives HttpHandler against a JDK HttpServer bound to loopback. The server context records the
 * method, raw query, one header and the body into an array. The Answer listener stores its
 * callback arguments and releases a latch, so the test thread waits for the asynchronous execute
 * before reading both. The second test aims at a port with nothing listening, to see how a failure
 * reaches the listener.
 */
package com.ellaza.android.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

	private HttpServer server;

	@After
	public void stopServer() {
		// Only the POST test starts a server; in the refused-connection test the field stays null.
		if (server != null) {
			server.stop(0);
		}
	}

	/** What the listener was handed. */
	private static class Answer implements HttpHandler.HttpHandlerListener {
		/**
		 * Released by the onResponse call; await blocks on it.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		int code;
		String message;
		byte[] body;

		@Override
		public void onResponse(int code, String message, byte[] body) {
			this.code = code;
			this.message = message;
			this.body = body;
			done.countDown();
		}

		void await() throws InterruptedException {
			// Waits at most 20 seconds, so a handler that never calls back fails the test instead
			// of hanging it.
			assertTrue("listener not called", done.await(20, TimeUnit.SECONDS));
		}
	}

	@Test
	public void postReachesServerAndListenerGetsTheBody() throws Exception {
		final String[] seen = new String[4];
		// Port 0 lets the system choose a free port, which is read back from getAddress when
		// building the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api", exchange -> {
			seen[0] = exchange.getRequestMethod();
			seen[1] = exchange.getRequestURI().getRawQuery();
			seen[2] = exchange.getRequestHeaders().getFirst("X-Auth-Token");
			seen[3] = read(exchange.getRequestBody());
			byte[] reply = "{\"status\":200}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();

		HttpHandler handler = new HttpHandler(RuntimeEnvironment.getApplication());
		// POST with no caching and no gzip. The assertions show that addParamete values end up in
		// the query string and addPostParamete values in the form body.
		handler.setRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api/check",
				HttpHandler.HttpRequestType.POST);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(false);
		handler.setHeader("X-Auth-Token", "t1");
		handler.addParamete("product", "p1");
		handler.addPostParamete("json", "{\"a\":1}");
		Answer answer = new Answer();
		handler.setHttpHandlerListener(answer);
		handler.execute();
		answer.await();

		assertEquals(200, answer.code);
		assertArrayEquals("{\"status\":200}".getBytes(StandardCharsets.UTF_8), answer.body);
		assertEquals("POST", seen[0]);
		assertEquals("product=p1", seen[1]);
		assertEquals("t1", seen[2]);
		// The post value arrives URL-encoded: the braces, quotes and colon become %7B, %7D, %22
		// and %3A.
		assertEquals("json=%7B%22a%22%3A1%7D", seen[3]);
	}

	@Test
	public void refusedConnectionReachesListenerAsError() throws Exception {
		int port;
		// Binding port 0 and closing the socket yields a port that nothing listens on, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		HttpHandler handler = new HttpHandler(RuntimeEnvironment.getApplication());
		handler.setRequest("http://127.0.0.1:" + port + "/api", HttpHandler.HttpRequestType.GET);
		Answer answer = new Answer();
		handler.setHttpHandlerListener(answer);
		handler.execute();
		answer.await();

		// A refused connection arrives as ERROR_CODE with a null body, and the message names
		// ConnectException.
		assertEquals(HttpHandler.ERROR_CODE, answer.code);
		assertNull(answer.body);
		assertTrue(answer.message, answer.message.contains("ConnectException"));
	}

	/**
	 * Reads the request body fully into a UTF-8 string; the loop ends when read returns no more
	 * bytes.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
