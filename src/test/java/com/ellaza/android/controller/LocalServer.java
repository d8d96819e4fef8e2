package com.ellaza.android.controller;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A server on this machine that answers each path with a given body and keeps what each path
 * received. When the test run names a server address (system property navi.server, read by
 * Configs), it listens there, so requests to the code's own server addresses reach it too.
 */
final class LocalServer {

	private static final int PORT;

	static {
		String server = System.getProperty("navi.server");
		PORT = server == null ? freePort() : URI.create(server).getPort();
	}

	private final HttpServer server;
	/** path -> body of the last request. */
	final Map<String, String> received = new ConcurrentHashMap<String, String>();
	/** path -> headers of the last request (name -> first value). */
	final Map<String, Map<String, String>> headers = new ConcurrentHashMap<String, Map<String, String>>();

	LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.start();
	}

	void answer(final String path, final String body) {
		server.createContext(path, (HttpExchange exchange) -> {
			received.put(path, read(exchange.getRequestBody()));
			Map<String, String> seen = new ConcurrentHashMap<String, String>();
			for (String name : exchange.getRequestHeaders().keySet()) {
				seen.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
			headers.put(path, seen);
			byte[] reply = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
	}

	/** The address of path on this server. */
	String url(String path) {
		return "http://127.0.0.1:" + PORT + path;
	}

	void stop() {
		server.stop(0);
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
