// Part of the navigation library's stand-in (see NaviServer): the account server
// (MapBarNaviInterface, base Configs.MAPBAR_BASE_IP + "/passport/"). Accounts are mobile numbers
// with a password; it issues captchas (a plain one-colour picture) and SMS codes and prints both to
// its log, registers, logs in by password, by SMS code or by token, and resets and changes
// passwords. Success is code 200, as the callers read it; a failure carries the code and message
// that MapBarCallBack shows (1006: the number is taken).
package com.ellaza.naviserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

/**
 * Accounts, captchas and SMS codes live only in this object's maps, so they are lost when the
 * replacement stops, and no message reaches any phone. Codes never expire here. Sending an SMS
 * spends that number's captcha, and each login replaces the account's single token, so an earlier
 * token stops working.
 */
public final class PassportApi {
    /** One account: its number, password and the token of its last login. */
    static final class Account {
        final String mobile;
        final String userId;
        String password;
        String token;

        Account(String mobile, String userId, String password) {
            this.mobile = mobile;
            this.userId = userId;
            this.password = password;
        }
    }

    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The last captcha shown for a number. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** The last SMS code sent, per purpose and number ("register:139..."). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private PassportApi() {
    }

    /** The last captcha issued for {@code mobile} (what the user reads off the picture). */
    public String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The last SMS code sent to {@code mobile} for {@code purpose} (quickLogin, register, findPassword). */
    public String smsCode(String purpose, String mobile) {
        return smsCodes.get(purpose + ":" + mobile);
    }

    /** The password the account of {@code mobile} has now, or null when there is no such account. */
    public String password(String mobile) {
        Account a = accounts.get(mobile);
        return a == null ? null : a.password;
    }

    static PassportApi register(NaviServer s) {
        PassportApi p = new PassportApi();
        s.route("/passport/user/getCaptcha", p::getCaptcha);
        s.route("/passport/user/checkCaptcha", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String identifier = str(in, "identifier");
            return p.captchaMatches(identifier, str(in, "verifyCode")) ? ok() : fail(1002, "Wrong picture code");
        });
        s.route("/passport/user/sendSms", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String type = str(in, "type");
            String mobile = str(in, "mobile");
            if (!p.captchaMatches(mobile, str(in, "captcha"))) {
                return fail(1002, "Wrong picture code");
            }
            String purpose = "quickLogin".equals(type) ? "quickLogin" : "register";
            if (purpose.equals("register") && p.accounts.containsKey(mobile)) {
                return fail(1006, "The number is registered already");
            }
            if (purpose.equals("quickLogin") && !p.accounts.containsKey(mobile)) {
                return fail(1005, "No account with this number");
            }
            p.sendSms(purpose, mobile);
            return ok();
        });
        s.route("/passport/user/mobileRegister", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String mobile = str(in, "mobile");
            String password = str(in, "password");
            if (p.accounts.containsKey(mobile)) {
                return fail(1006, "The number is registered already");
            }
            if (!p.useSms("register", mobile, str(in, "smsCode"))) {
                return fail(1003, "Wrong SMS code");
            }
            if (password == null || password.isEmpty()) {
                return fail(1004, "No password");
            }
            Account a = new Account(mobile, String.valueOf(100000 + p.accounts.size() + 1), password);
            p.accounts.put(mobile, a);
            NaviServer.log("passport: registered " + mobile);
            return p.loggedIn(a);
        });
        s.route("/passport/user/login", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String token = str(in, "token");
            if (token != null && str(in, "loginName") == null) {
                Account a = p.byToken(token);
                return a == null ? fail(1018, "Please log in again") : p.userInfo(a);
            }
            Account a = p.accounts.get(String.valueOf(str(in, "loginName")));
            if (a == null || !a.password.equals(str(in, "password"))) {
                return fail(1001, "Wrong number or password");
            }
            return p.loggedIn(a);
        });
        s.route("/passport/user/quickLogin", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String mobile = str(in, "mobile");
            Account a = p.accounts.get(String.valueOf(mobile));
            if (a == null) {
                return fail(1005, "No account with this number");
            }
            if (!p.useSms("quickLogin", mobile, str(in, "smsCode"))) {
                return fail(1003, "Wrong SMS code");
            }
            return p.loggedIn(a);
        });
        s.route("/passport/user/checkMobile", x -> p.accounts.containsKey(String.valueOf(x.param("mobile")))
                ? fail(1006, "The number is registered already") : ok());
        s.route("/passport/user/findPasswordBySms", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String mobile = str(in, "mobile");
            if (!p.captchaMatches(mobile, str(in, "captcha"))) {
                return fail(1002, "Wrong picture code");
            }
            if (!p.accounts.containsKey(String.valueOf(mobile))) {
                return fail(1005, "No account with this number");
            }
            p.sendSms("findPassword", mobile);
            return ok();
        });
        s.route("/passport/user/validateFindPasswordSms", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String code = p.smsCode("findPassword", str(in, "mobile"));
            return code != null && code.equals(str(in, "smsCode")) ? ok() : fail(1003, "Wrong SMS code");
        });
        s.route("/passport/user/resetPassword", x -> {
            JsonObject in = x.json().getAsJsonObject();
            String mobile = str(in, "identifier");
            Account a = p.accounts.get(String.valueOf(mobile));
            if (a == null) {
                return fail(1005, "No account with this number");
            }
            if (!p.useSms("findPassword", mobile, str(in, "verifyCode"))) {
                return fail(1003, "Wrong SMS code");
            }
            a.password = str(in, "newPassword");
            a.token = null;
            NaviServer.log("passport: password of " + mobile + " reset");
            return ok();
        });
        s.route("/passport/user/updatePassword", x -> {
            JsonObject in = x.json().getAsJsonObject();
            Account a = p.byToken(x.header("X-Auth-Token"));
            if (a == null) {
                return fail(1018, "Please log in again");
            }
            if (!a.password.equals(str(in, "oldPassword"))) {
                return fail(1001, "Wrong password");
            }
            a.password = str(in, "newPassword");
            NaviServer.log("passport: password of " + a.mobile + " changed");
            return p.loggedIn(a);
        });
        return p;
    }

    /** A picture code for a number: four digits on a plain picture of one colour. */
    private Object getCaptcha(NaviServer.Exchange x) throws Exception {
        String identifier = x.param("identifier");
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(String.valueOf(identifier), code);
        NaviServer.log("passport: captcha for " + identifier + " (" + x.param("type") + "): " + code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int i = 0; i < image.getWidth(); i++) {
                image.setRGB(i, y, new Color(0xD0, 0xD8, 0xE0).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                new ByteArrayInputStream(bytes), bytes.length);
    }

    private boolean captchaMatches(String mobile, String code) {
        String issued = mobile == null ? null : captchas.get(mobile);
        return issued != null && issued.equals(code);
    }

    private void sendSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, code);
        captchas.remove(mobile);
        NaviServer.log("passport: SMS to " + mobile + " (" + purpose + "): " + code);
    }

    /** True when {@code code} is the code last sent for the purpose; a used code is spent. */
    private boolean useSms(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        String sent = smsCodes.get(key);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject loggedIn(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return userInfo(a);
    }

    private JsonObject userInfo(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("token", a.token);
        data.addProperty("userId", a.userId);
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "");
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
