// Part of the freight platform's stand-in (see PlatformServer): feedback tickets.
// A driver's tickets are kept on the driver's record under "feedback", each with its replies. The
// platform's answers are the operator's part: reply(...) adds one as the operator would, unread
// until the driver opens the ticket and the app marks it read.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FeedbackApi {
    private static final int LIST_UNREAD = 2;

    private FeedbackApi() {
    }

    static void register(PlatformServer s) {
        s.route("platformFeedbackController/queryPagePlatformFeedbackList", x -> {
            JsonObject body = x.bodyObject();
            JsonArray tickets = new JsonArray();
            JsonArray all = Records.list(x.user(), "feedback");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject ticket = all.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "content", "createTime"}) {
                    row.add(key, ticket.get(key));
                }
                int unread = unread(ticket);
                row.addProperty("noReadNum", unread);
                if (Records.number(body, "status", 1) != LIST_UNREAD || unread > 0) {
                    tickets.add(row);
                }
            }
            return Records.page(tickets, body);
        });
        s.route("platformFeedbackController/queryPlatformFeedbackDetail", x -> {
            JsonObject ticket = ticket(x.user(), x.query("id"));
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"title", "typeName", "createTime"}) {
                detail.add(key, ticket.get(key));
            }
            detail.add("list", Records.list(ticket, "replies"));
            return detail;
        });
        s.route("platformFeedbackController/createPlatformFeedback", x -> {
            JsonObject user = x.user();
            JsonObject ticket = x.bodyObject();
            if (Records.empty(Records.text(ticket, "title")) || Records.empty(Records.text(ticket, "content"))) {
                throw new PlatformServer.Fail("请填写反馈内容");
            }
            ticket.addProperty("id", Records.newId());
            ticket.addProperty("createId", Records.userId(user));
            ticket.addProperty("createTime", System.currentTimeMillis());
            JsonObject first = new JsonObject();
            first.add("feedbackId", ticket.get("id"));
            first.add("content", ticket.get("content"));
            first.add("createId", ticket.get("createId"));
            first.add("createName", ticket.get("createName"));
            first.add("createTime", ticket.get("createTime"));
            first.addProperty("read", true);
            Records.list(ticket, "replies").add(first);
            Records.list(user, "feedback").add(ticket);
            return "提交成功";
        });
        s.route("platformFeedbackReplyController/createPlatformFeedbackReply", x -> {
            JsonObject user = x.user();
            JsonObject reply = x.bodyObject();
            JsonObject ticket = ticket(user, Records.text(reply, "feedbackId"));
            if (Records.empty(Records.text(reply, "content"))) {
                throw new PlatformServer.Fail("回复内容不能为空");
            }
            reply.addProperty("createId", Records.userId(user));
            reply.addProperty("createTime", System.currentTimeMillis());
            reply.addProperty("read", true);
            Records.list(ticket, "replies").add(reply);
            return "回复成功";
        });
        s.route("platformFeedbackReplyController/setIsRead", x -> {
            JsonObject ticket = ticket(x.user(), Records.text(x.bodyObject(), "feedbackId"));
            for (JsonElement e : Records.list(ticket, "replies")) {
                e.getAsJsonObject().addProperty("read", true);
            }
            return "操作成功";
        });
    }

    /** The operator answers the ticket {@code feedbackId} of the driver with {@code phone}. */
    public static void reply(PlatformServer s, String phone, String feedbackId, String content) throws PlatformServer.Fail {
        JsonObject reply = new JsonObject();
        reply.addProperty("feedbackId", feedbackId);
        reply.addProperty("content", content);
        reply.addProperty("createId", "operator");
        reply.addProperty("createName", "平台客服");
        reply.addProperty("createTime", System.currentTimeMillis());
        reply.addProperty("read", false);
        Records.list(ticket(s.users.get(phone), feedbackId), "replies").add(reply);
    }

    private static JsonObject ticket(JsonObject user, String id) throws PlatformServer.Fail {
        JsonObject ticket = Records.findById(Records.list(user, "feedback"), id);
        if (ticket == null) {
            throw new PlatformServer.Fail("反馈不存在");
        }
        return ticket;
    }

    private static int unread(JsonObject ticket) {
        int unread = 0;
        for (JsonElement e : Records.list(ticket, "replies")) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                unread++;
            }
        }
        return unread;
    }
}
