// Stand-in for the freight platform's servers, which can't be had (the platform list and config,
// the platform API under api/user-service and api/logistics-service, the update server, the
// tracking server and the district list): a small working replacement on NanoHTTPD. State is kept
// in memory; what only the platform operator or shippers create comes from platform-data.json
// beside this file. Each area of the API registers its endpoints in a class of its own.
package com.welvivik.platformserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public class PlatformServer extends NanoHTTPD {
    /** The setting (system property) that points the freight app's server addresses here. */
    public static final String SETTING = "zh.server";

    /** One endpoint: answers a request with a result (put in the envelope) or a whole Response. */
    public interface Handler {
        Object handle(Exchange x) throws Exception;
    }

    /** A refusal the app shows: the envelope with success false and this message. */
    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    /** A call that needs a signed-in driver came without a valid token: HTTP 401. */
    public static class Unauthorized extends Exception {
    }

    public final Gson gson = new Gson();
    /** What only the operator and shippers create (platforms, dictionary, orders, ...). */
    public final JsonObject data;
    /** Drivers by phone number; each a JSON record that the areas add fields to. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Access token to phone number. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    public PlatformServer(int port) {
        super("127.0.0.1", port);
        try (Reader in = new InputStreamReader(PlatformServer.class.getResourceAsStream("platform-data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserApi.register(this);
        PlatformApi.register(this);
        DiscernApi.register(this);
        OrderApi.register(this);
        WaybillApi.register(this);
        WalletApi.register(this);
        VehicleApi.register(this);
        DriverApi.register(this);
        FeedbackApi.register(this);
        TrackingApi.register(this);
    }

    /**
     * Starts a replacement on a free local port and points the setting at it; the README's start
     * command and the tests that need the servers start it this way.
     */
    public static PlatformServer startLocal() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        PlatformServer server = new PlatformServer(port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty(SETTING, "http://127.0.0.1:" + port);
        log("listening on 127.0.0.1:" + port);
        return server;
    }

    /** Serves the endpoint whose path is {@code path} (the end of the request's path). */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    public static void log(String message) {
        System.out.println("platform-server: " + message);
    }

    /**
     * One request at a time: NanoHTTPD answers each connection on its own thread, and the records
     * the handlers read and change are plain Gson trees, which aren't safe to share between threads.
     */
    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri();
        Handler handler = null;
        String best = "";
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            // A key also serves the paths below it (a path parameter, as in .../deleteByPrimaryKey/{id}).
            if ((path.endsWith("/" + e.getKey()) || path.equals(e.getKey()) || path.contains("/" + e.getKey() + "/"))
                    && e.getKey().length() > best.length()) {
                best = e.getKey();
                handler = e.getValue();
            }
        }
        Exchange x;
        try {
            // the body is read before any answer: left unread, it would be taken for the next
            // request on a kept-alive connection
            x = new Exchange(session);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e));
        }
        if (handler == null) {
            log(session.getMethod() + " " + path + ": no such endpoint");
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        try {
            Object result = handler.handle(x);
            log(session.getMethod() + " " + best + " ok");
            if (result instanceof Response) {
                return (Response) result;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", true);
            envelope.addProperty("message", "操作成功");
            envelope.addProperty("code", 200);
            envelope.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
            return json(envelope);
        } catch (Fail f) {
            log(session.getMethod() + " " + best + " refused: " + f.getMessage());
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", false);
            envelope.addProperty("message", f.getMessage());
            envelope.addProperty("code", 500);
            return json(envelope);
        } catch (Unauthorized u) {
            log(session.getMethod() + " " + best + ": no valid token");
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "application/json",
                    "{\"success\":false,\"message\":\"token invalid\",\"code\":401}");
        } catch (Exception e) {
            log(session.getMethod() + " " + best + " failed: " + e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    public Response json(JsonElement body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(body));
    }

    /** One request: its query, body, headers and the driver its token belongs to. */
    public class Exchange {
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

        public String query(String name) {
            List<String> values = session.getParameters().get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String header(String name) {
            return session.getHeaders().get(name.toLowerCase());
        }

        /** The request body as JSON (an empty object when there is none). */
        public JsonElement body() {
            String text = new String(raw, StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(text);
        }

        public JsonObject bodyObject() {
            JsonElement body = body();
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in driver whose token the request carries (X-Access-Token). */
        public JsonObject user() throws Unauthorized {
            String token = header("X-Access-Token");
            String phone = token == null ? null : tokens.get(token);
            JsonObject user = phone == null ? null : users.get(phone);
            if (user == null) {
                throw new Unauthorized();
            }
            return user;
        }
    }
}
