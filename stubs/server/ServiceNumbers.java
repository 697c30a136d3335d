// Stand-in servers: the service-number platform (the app's mpm_api): the service numbers of the seed,
// each user's subscriptions, the pushes of each number (its history) and their recalls. A push is published by
// the number's publisher, here a test's own call StandIns.serviceNumbers().publish(sid, text): it is kept in the
// history and reaches the subscribers over the message server (a type 7 message of session "service_no_" + sid).
// A picture-and-text notice (msgType 1) opens the content page (sn/imgtext/detail): its title and summary.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ServiceNumbers {

    private final Directory directory;
    private final MessageServer messageServer;
    /** each user's subscriptions (sids) */
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** each number's pushes, oldest first */
    private final Map<String, List<JsonObject>> history = new LinkedHashMap<>();
    private final Map<String, Set<String>> blocked = new LinkedHashMap<>();

    ServiceNumbers(Directory directory, MessageServer messageServer) {
        this.directory = directory;
        this.messageServer = messageServer;
    }

    /** A test's own call: the number publishes a text; gives the push id. */
    public String publish(String sid, String text) {
        return publish(sid, "text", text);
    }

    /** A test's own call: the number publishes a picture (its address); gives the push id. */
    public String publishPicture(String sid, String url) {
        return publish(sid, "img", url);
    }

    /**
     * A test's own call: a system behind the number (its sourceType, "exchange" for the mail server) publishes a
     * notice, one picture-and-text message (msgType 1) that opens in the app (openType 2), on the content page, with its
     * extras (JSON); gives the push id.
     */
    public String publishNotice(String sid, String sourceType, String title, String summary, String extras) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", UUID.randomUUID().toString().replace("-", ""));
        message.addProperty("title", title);
        message.addProperty("summary", summary);
        message.addProperty("msgType", 1);
        message.addProperty("openType", 2);
        message.addProperty("extras", extras);
        JsonArray msgList = new JsonArray();
        msgList.add(message);
        return publish(sid, "imgtext", title, msgList, sourceType);
    }

    private String publish(String sid, String type, String text) {
        return publish(sid, type, text, new JsonArray(), null);
    }

    private String publish(String sid, String type, String text, JsonArray msgList, String sourceType) {
        JsonObject service = service(sid);
        if (service == null) {
            throw new IllegalArgumentException("no service number " + sid);
        }
        String pushId = UUID.randomUUID().toString().replace("-", "");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JsonObject push = new JsonObject();
        push.addProperty("pushId", pushId);
        push.addProperty("pushType", type);
        push.addProperty("content", text);
        push.addProperty("pushTime", time);
        push.add("msgList", msgList);
        if (sourceType != null) {
            push.addProperty("sourceType", sourceType);
        }
        synchronized (history) {
            history.computeIfAbsent(sid, s -> new ArrayList<>()).add(push);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pushTime", time);
        data.addProperty("content", text);
        data.addProperty("msgList", msgList.toString());
        if (sourceType != null) {
            data.addProperty("sourceType", sourceType);
        }
        data.addProperty("incognito", true);
        JsonObject body = new JsonObject();
        body.addProperty("appKey", directory.appKey);
        body.addProperty("sid", sid);
        body.addProperty("pushId", pushId);
        body.addProperty("msgType", type);
        body.addProperty("title", Directory.text(service, "title"));
        body.addProperty("icon", Directory.text(service, "icon"));
        body.addProperty("data", data.toString());
        Set<String> to = new LinkedHashSet<>();
        for (Directory.User user : directory.users()) {
            if (subscribed(user.uid).contains(sid)) {
                to.add(user.uid);
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("sId", "service_no_" + sid);
        message.addProperty("scene", "sn");
        message.addProperty("fId", sid);
        message.addProperty("fName", Directory.text(service, "title"));
        message.addProperty("type", 7);
        message.addProperty("subType", 1);
        message.addProperty("body", body.toString());
        message.addProperty("fApp", directory.appKey);
        messageServer.push(message, to);
        return pushId;
    }

    void register(Http http) {
        http.onUser("v5/service/getById", (call, user) -> {
            JsonObject service = service(call.param("sid"));
            if (service == null) {
                call.fail(404, "no such service number");
                return;
            }
            call.ok(info(service, user));
        });
        http.onUser("v5/service/all", (call, user) -> {
            JsonArray list = new JsonArray();
            directory.serviceNumbers().forEach(s -> list.add(info(s, user)));
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", list.size());
            call.ok(page);
        });
        http.onUser("v5/service/searchByName", (call, user) -> {
            String name = String.valueOf(call.param("name")).toLowerCase();
            JsonArray list = new JsonArray();
            directory.serviceNumbers().stream().filter(s -> Directory.text(s, "title").toLowerCase().contains(name))
                    .forEach(s -> list.add(info(s, user)));
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", list.size());
            call.ok(page);
        });
        http.onUser("v5/subscription/list", (call, user) -> {
            JsonArray list = new JsonArray();
            for (String sid : subscribed(user.uid)) {
                JsonObject service = service(sid);
                if (service != null) {
                    list.add(info(service, user));
                }
            }
            call.ok(list);
        });
        http.onUser("v5/subscription/add", (call, user) -> {
            if (service(call.param("sid")) == null) {
                call.fail(404, "no such service number");
                return;
            }
            synchronized (subscriptions) {
                subscribed(user.uid).add(call.param("sid"));
            }
            call.ok(null);
        });
        http.onUser("v5/subscription/delete", (call, user) -> {
            synchronized (subscriptions) {
                subscribed(user.uid).remove(call.param("sid"));
            }
            call.ok(null);
        });
        http.onUser("v5/subscription/assistantReport", (call, user) -> {
            // mode 1: the number's pushes go to the assistant (blocked from the session list), else back
            synchronized (blocked) {
                Set<String> mine = blocked.computeIfAbsent(user.uid, u -> new LinkedHashSet<>());
                if ("1".equals(call.param("mode"))) {
                    mine.add(call.param("sid"));
                } else {
                    mine.remove(call.param("sid"));
                }
            }
            call.ok(null);
        });
        http.onUser("v5/service/welcome", (call, user) -> {
            JsonObject service = service(call.param("sid"));
            if (service == null) {
                call.fail(404, "no such service number");
                return;
            }
            JsonObject welcome = new JsonObject();
            // type 1: after subscribing; 2: the answer to a text the user sent
            welcome.addProperty("replyText", Directory.text(service, "2".equals(call.param("type")) ? "autoReply" : "welcome"));
            call.ok(welcome);
        });
        http.onUser("v5/push/history", (call, user) -> {
            String sid = call.param("sid");
            int pageNo = Math.max(1, parse(call.param("pageNo"), 1));
            int pageSize = Math.max(1, parse(call.param("pageSize"), 20));
            List<JsonObject> pushes;
            synchronized (history) {
                pushes = new ArrayList<>(history.getOrDefault(sid, new ArrayList<>()));
            }
            java.util.Collections.reverse(pushes);
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(pushes.size(), pageNo * pageSize); i++) {
                list.add(pushes.get(i).deepCopy());
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", pushes.size());
            page.addProperty("lastPage", pageNo * pageSize >= pushes.size());
            call.ok(page);
        });
        http.onUser("v5/push/rollbackList", (call, user) -> call.ok(new JsonArray()));
        // the content page of a picture-and-text notice (the app's config_service_imgtext_detail_api): the notice of the id
        http.on("sn/imgtext/detail", call -> {
            JsonObject notice = notice(call.param("id"));
            if (notice == null) {
                call.raw(404, "text/plain", ("no such notice: " + call.param("id")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            }
            call.raw(200, "text/html;charset=UTF-8", ("<html><head><title>" + Directory.text(notice, "title") + "</title></head><body><h1>"
                    + Directory.text(notice, "title") + "</h1><p>" + Directory.text(notice, "summary") + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** The published picture-and-text message of that id, or null. */
    private JsonObject notice(String id) {
        synchronized (history) {
            for (List<JsonObject> pushes : history.values()) {
                for (JsonObject push : pushes) {
                    for (JsonElement message : push.getAsJsonArray("msgList")) {
                        if (Directory.text(message.getAsJsonObject(), "msgId").equals(id)) {
                            return message.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    private Set<String> subscribed(String uid) {
        synchronized (subscriptions) {
            return subscriptions.computeIfAbsent(uid, u -> {
                Set<String> initial = new LinkedHashSet<>();
                for (JsonObject service : directory.serviceNumbers()) {
                    if (!service.has("defaultSub") || service.get("defaultSub").getAsBoolean()) {
                        initial.add(Directory.text(service, "sid"));
                    }
                }
                return initial;
            });
        }
    }

    private JsonObject service(String sid) {
        for (JsonObject service : directory.serviceNumbers()) {
            if (Directory.text(service, "sid").equals(sid)) {
                return service;
            }
        }
        return null;
    }

    private JsonObject info(JsonObject service, Directory.User user) {
        JsonObject info = new JsonObject();
        String sid = Directory.text(service, "sid");
        info.addProperty("sid", sid);
        info.addProperty("appKey", directory.appKey);
        info.addProperty("title", Directory.text(service, "title"));
        info.addProperty("summary", Directory.text(service, "summary"));
        info.addProperty("icon", Directory.text(service, "icon"));
        info.addProperty("defaultSub", !service.has("defaultSub") || service.get("defaultSub").getAsBoolean());
        info.addProperty("businessType", service.has("businessType") ? service.get("businessType").getAsInt() : 0);
        info.addProperty("isDeleted", 0);
        info.addProperty("clientFlag", 0);
        synchronized (blocked) {
            info.addProperty("isBlock", blocked.getOrDefault(user.uid, new LinkedHashSet<>()).contains(sid) ? 1 : 0);
        }
        synchronized (subscriptions) {
            info.addProperty("hasSubed", subscribed(user.uid).contains(sid));
        }
        info.add("titleAll", texts(Directory.text(service, "title")));
        info.add("summaryAll", texts(Directory.text(service, "summary")));
        info.add("menu", service.has("menu") ? service.get("menu").deepCopy() : new JsonArray());
        return info;
    }

    private static JsonArray texts(String text) {
        JsonArray all = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("value", "en");
        one.addProperty("text", text);
        all.add(one);
        return all;
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(String.valueOf(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

}
