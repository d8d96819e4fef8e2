/*
 * Drives HttpExplorer.sendRequest with a JsonHttpListener subclass that fills in the request in
 * onRequest and keeps either the response or the error. Either callback releases a latch. One test
 * answers from a real server on a free loopback port and checks that the header arrived and the
 * JSON body was parsed. The other targets a port with nothing listening and expects onError with a
 * throwable.
 */
package com.ellaza.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device-to-device link's client: a JSON request to a local server, and a refused one. */
public class HttpExplorerTest {

	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static class Json extends JsonHttpListener {
		/**
		 * Count one, so whichever callback comes first releases await.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		final String url;
		JsonResponse response;
		HttpError error;

		Json(String url) {
			this.url = url;
		}

		@Override
		public void onRequest(HttpRequest request) {
			request.setUrl(url);
			request.setMethod(HttpMethod.POST);
			// The first test checks that this header arrives at the server.
			request.putHeader("app_token", "t1");
			request.putParam("p", "{}");
		}

		@Override
		public void doResponse(JsonResponse response) {
			this.response = response;
			done.countDown();
		}

		@Override
		public void onError(HttpError error) {
			this.error = error;
			done.countDown();
		}

		void await() throws InterruptedException {
			assertTrue("listener not called", done.await(20, TimeUnit.SECONDS));
		}
	}

	@Test
	public void jsonAnswerReachesListener() throws Exception {
		final String[] seen = new String[1];
		// Port 0 lets the system pick a free port, and getAddress().getPort() below reads the one
		// it chose.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/first", exchange -> {
			seen[0] = exchange.getRequestHeaders().getFirst("app_token");
			byte[] reply = "{\"appToken\":\"a1\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();

		Json listener = new Json("http://127.0.0.1:" + server.getAddress().getPort() + "/first");
		HttpExplorer.sendRequest(listener);
		listener.await();

		assertEquals(200, listener.response.getCode());
		assertEquals("a1", listener.response.getJson().getString("appToken"));
		assertEquals("t1", seen[0]);
	}

	@Test
	public void refusedConnectionReachesOnError() throws Exception {
		int port;
		// The socket is closed at the end of the try, leaving a port that was just free and has no
		// listener.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		Json listener = new Json("http://127.0.0.1:" + port + "/first");
		HttpExplorer.sendRequest(listener);
		listener.await();

		assertNotNull(listener.error.getThrowable());
	}
}
