// Part of the navigation library's stand-in (see NaviServer): the data services that the service
// URL list names. The offline data catalogue (UrlType 12) and the voice catalogue (UrlType 13) in
// the form the engine stand-in's Datastore reads, over the items of navi-data.json, each item a
// file of its declared size that the replacement makes when it is fetched; and the weather service
// (UrlType 20): forecasts by location or admin code and alarms by location, for the city of
// world.json that holds the location, from the made-up forecasts and alarms of navi-data.json; the
// truck service stations list (UrlType 16, Dynamic4SController), the traffic-report host
// (PingUtil) and the super layer's places (IllegalInfoManager), also from navi-data.json; and the
// search suggestions (UrlType 8) from world.json's POIs.
package com.ellaza.naviserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import fi.iki.elonen.NanoHTTPD;

final class DataServiceApi {
    private final NaviServer s;
    /** The regions and the POIs of the engine stand-in's world.json. */
    private final JsonArray regions;
    private final JsonArray pois;

    private DataServiceApi(NaviServer s) throws Exception {
        this.s = s;
        try (Reader in = new InputStreamReader(NaviServer.class.getResourceAsStream("/com/ellaza/mapdal/world.json"),
                StandardCharsets.UTF_8)) {
            JsonObject world = JsonParser.parseReader(in).getAsJsonObject();
            regions = world.getAsJsonArray("regions");
            pois = world.getAsJsonArray("pois");
        }
    }

    static void register(NaviServer s) {
        DataServiceApi d;
        try {
            d = new DataServiceApi(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("/datastore/catalogue", x -> d.catalogue("dataStore"));
        s.route("/datastore/ttsCatalogue", x -> d.catalogue("voices"));
        s.route("/datastore/file", x -> d.file(x.param("catalogue"), x.param("id")));
        s.route("/weather/forecastByLocation", x -> d.forecast(d.cityAt(x)));
        s.route("/weather/forecastByAdminCode", x -> d.forecast(d.city(Integer.parseInt(x.param("adminCode")))));
        s.route("/weather/alarmByLocation", x -> d.alarms(d.cityAt(x)));
        // Dynamic4SController: the version of the 4S list, then the list itself.
        s.route("/dynamic4S", x -> {
            JsonObject list = s.data.getAsJsonObject("dynamic4S");
            JsonObject reply = new JsonObject();
            reply.addProperty("version", list.get("version").getAsString());
            reply.addProperty("url", s.address() + "/dynamic4S/data");
            reply.addProperty("size", list.toString().getBytes(StandardCharsets.UTF_8).length);
            return reply;
        });
        s.route("/dynamic4S/data", x -> s.data.getAsJsonObject("dynamic4S").toString());
        // PingUtil: the host that traffic reports go to (this replacement).
        s.route("/datastore/flowhost", x -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain", s.address()));
        // IllegalInfoManager: the super layer's places of a type in the map's area.
        s.route("/superlevel/resultdata", d::superLayer);
        // SearchController.getSuggests (UrlType 8): the POIs whose name holds the typed keywords.
        s.route("/searchSuggest/suggest", d::suggest);
    }

    private JsonObject suggest(NaviServer.Exchange x) {
        String keywords = x.param("keywords");
        JsonArray list = new JsonArray();
        for (JsonElement e : pois) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("name").getAsString().contains(keywords)) {
                JsonObject suggest = new JsonObject();
                suggest.addProperty("name", p.get("name").getAsString());
                suggest.addProperty("address", p.get("address").getAsString());
                suggest.addProperty("type", p.get("category").getAsString());
                suggest.addProperty("location", p.get("x").getAsInt() / 100000.0 + "," + p.get("y").getAsInt() / 100000.0);
                list.add(suggest);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("suggestPois", list);
        return reply;
    }

    private JsonObject superLayer(NaviServer.Exchange x) {
        JsonObject in = JsonParser.parseString(x.param("json")).getAsJsonObject();
        JsonObject area = in.getAsJsonObject("mapArea");
        double left = area.get("ltLon").getAsDouble();
        double right = area.get("rbLon").getAsDouble();
        double low = Math.min(area.get("ltLat").getAsDouble(), area.get("rbLat").getAsDouble());
        double high = Math.max(area.get("ltLat").getAsDouble(), area.get("rbLat").getAsDouble());
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("illegalPoints")) {
            JsonObject p = e.getAsJsonObject();
            double lon = p.get("lon").getAsDouble();
            double lat = p.get("lat").getAsDouble();
            if (p.get("type").getAsString().equals(in.get("type").getAsString())
                    && lon >= left && lon <= right && lat >= low && lat <= high) {
                list.add(p.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", list.size() > 0 ? "1" : "0");
        reply.addProperty("msg", list.size() > 0 ? "" : "no places here");
        reply.add("poilist", list);
        return reply;
    }

    // ---- catalogues ----

    private JsonObject catalogue(String name) throws Exception {
        JsonObject reply = new JsonObject();
        reply.add("items", items(name, s.data.getAsJsonArray(name)));
        return reply;
    }

    private JsonArray items(String catalogue, JsonArray items) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.get("size").getAsLong() > 0) {
                item.addProperty("url", s.address() + "/datastore/file?catalogue=" + catalogue + "&id="
                        + URLEncoder.encode(item.get("id").getAsString(), "UTF-8"));
            }
            if (item.has("subnodes")) {
                item.add("subnodes", items(catalogue, item.getAsJsonArray("subnodes")));
            }
            out.add(item);
        }
        return out;
    }

    private Object file(String catalogue, String id) {
        JsonObject item = catalogue == null || !s.data.has(catalogue) ? null : find(s.data.getAsJsonArray(catalogue), id);
        if (item == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "no such item");
        }
        byte[] bytes = new byte[(int) item.get("size").getAsLong()];
        byte[] name = id.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream",
                new ByteArrayInputStream(bytes), bytes.length);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
            if (item.has("subnodes")) {
                JsonObject sub = find(item.getAsJsonArray("subnodes"), id);
                if (sub != null) {
                    return sub;
                }
            }
        }
        return null;
    }

    // ---- weather ----

    /** The region of world.json with a forecast that holds the request's lng/lat, the smallest first. */
    private JsonObject cityAt(NaviServer.Exchange x) {
        long lon = Math.round(Double.parseDouble(x.param("lng")) * 100000);
        long lat = Math.round(Double.parseDouble(x.param("lat")) * 100000);
        JsonObject best = null;
        for (JsonElement e : regions) {
            JsonObject r = e.getAsJsonObject();
            if (lon >= r.get("left").getAsLong() && lon <= r.get("right").getAsLong()
                    && lat >= r.get("bottom").getAsLong() && lat <= r.get("top").getAsLong()
                    && s.data.getAsJsonObject("weather").has(r.get("adminCode").getAsString())
                    && (best == null || area(r) < area(best))) {
                best = r;
            }
        }
        return best;
    }

    private static long area(JsonObject r) {
        return (r.get("right").getAsLong() - r.get("left").getAsLong()) * (r.get("top").getAsLong() - r.get("bottom").getAsLong());
    }

    private JsonObject city(int adminCode) {
        for (JsonElement e : regions) {
            if (e.getAsJsonObject().get("adminCode").getAsInt() == adminCode) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject forecast(JsonObject city) {
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        JsonObject w = city == null ? null : s.data.getAsJsonObject("weather").getAsJsonObject(city.get("adminCode").getAsString());
        reply.addProperty("code", w == null ? 1 : 0);
        reply.add("data", data);
        if (w == null) {
            return reply;
        }
        Date now = new Date();
        JsonObject day = new JsonObject();
        day.addProperty("publishDate", new SimpleDateFormat("yyyy-MM-dd HH:00").format(now));
        JsonObject location = new JsonObject();
        location.addProperty("admincode", city.get("adminCode").getAsInt());
        location.addProperty("adminname", w.get("adminName").getAsString());
        location.addProperty("cityname", w.get("cityName").getAsString());
        day.add("location", location);
        JsonObject current = new JsonObject();
        current.addProperty("time", new SimpleDateFormat("yyyyMMdd'T'HH:00").format(now));
        current.addProperty("weather", w.get("weather").getAsInt());
        current.addProperty("temperature", w.get("temperature").getAsDouble());
        current.addProperty("windDirection", w.get("windDirection").getAsInt());
        current.addProperty("windPower", w.get("windPower").getAsInt());
        current.addProperty("humidity", w.get("humidity").getAsString());
        current.addProperty("precipitation", "0");
        current.addProperty("pressure", "1012");
        current.addProperty("visibility", "10");
        current.addProperty("windspeed", "4");
        day.add("currentWeather", current);
        JsonObject index = new JsonObject();
        JsonArray indices = new JsonArray();
        for (int type : new int[] {22, 19, 3, 9}) {
            JsonObject i = new JsonObject();
            i.addProperty("type", type);
            i.addProperty("level", 2);
            indices.add(i);
        }
        index.add("indices", indices);
        day.add("index", index);
        JsonObject air = new JsonObject();
        air.addProperty("aqi", 45);
        air.addProperty("pm25", 30);
        air.addProperty("pm10", 50);
        day.add("weatherAir", air);
        JsonArray forecast = new JsonArray();
        JsonArray days = w.getAsJsonArray("forecast");
        for (int i = 0; i < days.size(); i++) {
            JsonObject f = days.get(i).getAsJsonObject().deepCopy();
            f.addProperty("sunRiseTime", "06:10");
            f.addProperty("sunSetTime", "18:20");
            for (String side : new String[] {"day", "night"}) {
                f.addProperty(side + "WindDirection", w.get("windDirection").getAsInt());
                f.addProperty(side + "WindPower", w.get("windPower").getAsInt());
                f.addProperty(side + "WindLevel", w.get("windPower").getAsInt());
            }
            if (i == 0) {
                JsonArray hours = new JsonArray();
                Calendar c = Calendar.getInstance();
                for (int h = 0; h < 24; h++) {
                    JsonObject hour = new JsonObject();
                    hour.addProperty("time", new SimpleDateFormat("yyyyMMddHH").format(c.getTime()));
                    hour.addProperty("temperature", w.get("temperature").getAsInt() + (h < 8 ? h / 2 : (16 - h) / 3));
                    hour.addProperty("weather", w.get("weather").getAsInt());
                    hours.add(hour);
                    c.add(Calendar.HOUR_OF_DAY, 1);
                }
                f.add("h24weather", hours);
            }
            forecast.add(f);
        }
        day.add("forecast", forecast);
        data.add(day);
        return reply;
    }

    private JsonObject alarms(JsonObject city) {
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        reply.addProperty("code", 0);
        reply.add("data", data);
        if (city == null) {
            return reply;
        }
        JsonObject w = s.data.getAsJsonObject("weather").getAsJsonObject(city.get("adminCode").getAsString());
        for (JsonElement e : s.data.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("adminCode").getAsInt() == city.get("adminCode").getAsInt()) {
                JsonObject alarm = a.deepCopy();
                alarm.addProperty("publicTime", new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date()));
                alarm.addProperty("adminName", w.get("adminName").getAsString());
                alarm.addProperty("cityName", w.get("cityName").getAsString());
                data.add(alarm);
            }
        }
        return reply;
    }
}
