// Stand-in for the navigation library's servers, which can't be had (the online configuration,
// the library's own server FDNaviInterface, the account server MapBarNaviInterface and the data
// services reached through UrlHelper): a small working replacement on NanoHTTPD. State is kept in
// memory; what only another party makes comes from navi-data.json beside this file. Each area
// registers its endpoints in a class of its own.
package com.ellaza.naviserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class NaviServer extends NanoHTTPD {
    /** The library's setting (system property) that points its server addresses here. */
    public static final String SETTING = "navi.server";

    /** One endpoint: answers with a Response, a JsonElement, a String or an object made JSON. */
    public interface Handler {
        Object handle(Exchange x) throws Exception;
    }

    public final Gson gson = new Gson();
    /** What only another party makes (service URLs, catalogues, forecasts, rules, ...). */
    public final JsonObject data;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The account server's and the library server's state. */
    public final PassportApi passport;
    public final FDNaviApi fdnavi;
    private String address;

    public NaviServer(int port) {
        super("127.0.0.1", port);
        try (Reader in = new InputStreamReader(NaviServer.class.getResourceAsStream("navi-data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        OnlineConfigApi.register(this);
        passport = PassportApi.register(this);
        fdnavi = FDNaviApi.register(this);
        RestrictionApi.register(this);
        DataServiceApi.register(this);
    }

    /**
     * Starts a replacement on a free local port and points the setting at it; the README's start
     * command and the tests that need the servers start it this way.
     */
    public static NaviServer startLocal() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        NaviServer server = new NaviServer(port);
        server.address = "http://127.0.0.1:" + port;
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty(SETTING, server.address);
        log("listening on " + server.address);
        return server;
    }

    /** This server's address, http://127.0.0.1:port. */
    public String address() {
        return address;
    }

    /** Serves the endpoint whose path is {@code path} (the end of the request's path). */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    public static void log(String message) {
        System.out.println("navi-server: " + message);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        Handler handler = null;
        String best = "";
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if ((path.endsWith("/" + e.getKey()) || path.equals(e.getKey())) && e.getKey().length() > best.length()) {
                best = e.getKey();
                handler = e.getValue();
            }
        }
        if (handler == null) {
            log(session.getMethod() + " " + path + ": no such endpoint");
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        try {
            Object result = handler.handle(new Exchange(session));
            log(session.getMethod() + " " + best + " answered");
            if (result instanceof Response) {
                return (Response) result;
            }
            String text = result instanceof String ? (String) result
                    : gson.toJson(result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", text);
        } catch (Exception e) {
            log(session.getMethod() + " " + best + " failed: " + e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    /** One request: its query, form fields, headers and body. */
    public static class Exchange {
        public final IHTTPSession session;
        /** The raw request body (empty when there is none). */
        public final byte[] raw;

        Exchange(IHTTPSession session) throws IOException {
            this.session = session;
            String length = session.getHeaders().get("content-length");
            raw = new byte[length == null ? 0 : Integer.parseInt(length)];
            int read = 0;
            while (read < raw.length) {
                int n = session.getInputStream().read(raw, read, raw.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }

        /** A query parameter, or a field of a form-encoded body. */
        public String param(String name) {
            List<String> values = session.getParameters().get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }

        public String header(String name) {
            return session.getHeaders().get(name.toLowerCase());
        }

        public String body() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        /** The body as JSON (an empty object when there is none). */
        public JsonElement json() {
            String text = body();
            return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }
    }
}
