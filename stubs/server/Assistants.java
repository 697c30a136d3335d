// Stand-in servers: the robot (assistant) service, the app's /mrm/v5/app/* paths on the base host. The
// assistants that exist are the seed's ("assistants" for groups, "personAssistants" for each user); which of them a
// group has added, their message setting and webhook keys, and each user's personal assistant settings are held in
// memory as clients send them. Only a group's owner and managers add, change or remove its assistants and reset
// their keys. The webhook address is shown to copy; no robot posts through it here. A test's own call has a personal
// assistant tell a user something (a one-to-one message under the personal assistants' app key).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Assistants implements StandIns.Extra {

    static final int NOT_ALLOWED = 403;
    static final int NO_SUCH = 404;

    private static final String BASE = "/mrm/v5/app/";
    /** the app key of the personal assistants' messages (the app's person_assistant_app_key) */
    static final String PERSON_APP_KEY = "person_assistant";

    private StandIns standIns;
    /** group id -> assistant id -> {groupStatus, key} */
    private final Map<String, Map<String, JsonObject>> added = new LinkedHashMap<>();
    /** uid -> personal assistant id -> status */
    private final Map<String, Map<String, Integer>> personal = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void start(StandIns standIns) {
        this.standIns = standIns;
        Http http = standIns.http();
        http.onUser(BASE + "group/assistant/list", (call, user) -> {
            String groupId = call.param("groupId");
            if (!member(groupId, user)) {
                call.fail(NOT_ALLOWED, "not a member of the group");
                return;
            }
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Map.Entry<String, JsonObject> each : group(groupId).entrySet()) {
                    JsonObject assistant = catalogued("assistants", each.getKey());
                    if (assistant != null) {
                        JsonObject info = brief(assistant);
                        info.addProperty("auth", true);
                        info.addProperty("groupStatus", each.getValue().get("groupStatus").getAsInt());
                        list.add(info);
                    }
                }
            }
            call.ok(list);
        });
        http.onUser(BASE + "group/assistant/user", (call, user) -> {
            String groupId = call.field("groupId");
            if (!member(groupId, user)) {
                call.fail(NOT_ALLOWED, "not a member of the group");
                return;
            }
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonElement element : standIns.directory().seed("assistants").getAsJsonArray()) {
                    JsonObject info = brief(element.getAsJsonObject());
                    info.addProperty("auth", group(groupId).containsKey(Directory.text(info, "id")));
                    list.add(info);
                }
            }
            call.ok(list);
        });
        http.onUser(BASE + "group/assistant/detail", (call, user) -> {
            String groupId = call.param("groupId");
            JsonObject assistant = catalogued("assistants", call.param("assistantId"));
            if (!member(groupId, user) || assistant == null) {
                call.fail(NO_SUCH, "no such assistant");
                return;
            }
            JsonObject detail = brief(assistant);
            detail.addProperty("instructions", Directory.text(assistant, "instructions"));
            detail.addProperty("pushMsgInstruction", Directory.text(assistant, "pushMsgInstruction"));
            detail.addProperty("isShowWebhook", assistant.get("isShowWebhook").getAsInt());
            synchronized (this) {
                JsonObject rel = group(groupId).get(Directory.text(assistant, "id"));
                detail.addProperty("groupStatus", rel == null ? 0 : rel.get("groupStatus").getAsInt());
                detail.addProperty("webhook", rel == null ? "" : webhook(rel));
            }
            call.ok(detail);
        });
        http.onUser(BASE + "group/assistant/save", (call, user) -> {
            JsonObject body = call.jsonObject();
            String groupId = Directory.text(body, "groupId");
            if (!manages(groupId, user)) {
                call.fail(NOT_ALLOWED, "only the owner and managers change the group's assistants");
                return;
            }
            synchronized (this) {
                for (JsonElement element : body.getAsJsonArray("relList")) {
                    JsonObject change = element.getAsJsonObject();
                    String id = Directory.text(change, "assistantId");
                    if (catalogued("assistants", id) == null) {
                        call.fail(NO_SUCH, "no such assistant");
                        return;
                    }
                    int groupStatus = change.has("groupStatus") ? change.get("groupStatus").getAsInt() : 0;
                    String method = Directory.text(change, "methodType");
                    JsonObject rel = group(groupId).get(id);
                    if ("ADD".equals(method) && rel == null) {
                        rel = new JsonObject();
                        rel.addProperty("key", newKey());
                        group(groupId).put(id, rel);
                    }
                    if ("DEL".equals(method)) {
                        group(groupId).remove(id);
                    } else if (rel != null) {
                        rel.addProperty("groupStatus", groupStatus);
                    } else {
                        call.fail(NO_SUCH, "the assistant is not in the group");
                        return;
                    }
                }
            }
            call.ok("");
        });
        http.onUser(BASE + "group/assistant/resetKey", (call, user) -> {
            JsonObject body = call.jsonObject();
            String groupId = Directory.text(body, "groupId");
            if (!manages(groupId, user)) {
                call.fail(NOT_ALLOWED, "only the owner and managers reset a key");
                return;
            }
            synchronized (this) {
                JsonObject rel = group(groupId).get(Directory.text(body, "robotId"));
                if (rel == null) {
                    call.fail(NO_SUCH, "the assistant is not in the group");
                    return;
                }
                rel.addProperty("key", newKey());
                call.ok(webhook(rel));
            }
        });
        http.onUser(BASE + "group/assistant/status", (call, user) -> {
            synchronized (this) {
                call.ok(group(call.param("groupId")).containsKey(call.param("assistantId")));
            }
        });
        http.onUser(BASE + "emp/business/auth", (call, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : standIns.directory().seed("personAssistants").getAsJsonArray()) {
                list.add(personal(element.getAsJsonObject(), user));
            }
            call.ok(list);
        });
        http.onUser(BASE + "emp/business/detail", (call, user) -> {
            JsonObject assistant = catalogued("personAssistants", call.param("id"));
            if (assistant == null) {
                call.fail(NO_SUCH, "no such assistant");
                return;
            }
            call.ok(personal(assistant, user));
        });
        http.onUser(BASE + "emp/business/save", (call, user) -> {
            JsonObject body = call.jsonObject();
            String id = Directory.text(body, "id");
            if (catalogued("personAssistants", id) == null) {
                call.fail(NO_SUCH, "no such assistant");
                return;
            }
            synchronized (this) {
                personal.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>()).put(id, body.get("status").getAsInt());
            }
            call.ok("");
        });
    }

    /** A personal assistant tells the user the text, as the robot service posts to a user: a one-to-one message from it. */
    public void tell(String uid, String assistantId, String text) {
        JsonObject assistant = catalogued("personAssistants", assistantId);
        if (assistant == null) {
            throw new IllegalArgumentException("no such assistant " + assistantId);
        }
        JsonObject message = new JsonObject();
        message.addProperty("sId", uid.compareTo(assistantId) <= 0 ? uid + "|" + assistantId : assistantId + "|" + uid);
        message.addProperty("scene", "p2p");
        message.addProperty("fId", assistantId);
        message.addProperty("fName", Directory.text(assistant, "name"));
        message.addProperty("fApp", PERSON_APP_KEY);
        message.addProperty("toId", uid);
        message.addProperty("type", 1);
        message.addProperty("subType", 1);
        message.addProperty("body", text);
        standIns.messageServer().push(message, Set.of(uid));
    }

    private Map<String, JsonObject> group(String groupId) {
        return added.computeIfAbsent(String.valueOf(groupId), id -> new LinkedHashMap<>());
    }

    private JsonObject catalogued(String kind, String id) {
        JsonElement all = standIns.directory().seed(kind);
        if (all != null && id != null) {
            for (JsonElement element : all.getAsJsonArray()) {
                if (id.equals(Directory.text(element.getAsJsonObject(), "id"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject assistant) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "name", "icon", "description"}) {
            info.addProperty(key, Directory.text(assistant, key));
        }
        return info;
    }

    private synchronized JsonObject personal(JsonObject assistant, Directory.User user) {
        JsonObject info = brief(assistant);
        info.addProperty("instructions", Directory.text(assistant, "instructions"));
        Integer status = personal.getOrDefault(user.uid, new LinkedHashMap<>()).get(Directory.text(assistant, "id"));
        info.addProperty("status", status == null ? 0 : status);
        info.addProperty("isRemind", assistant.has("isRemind") ? assistant.get("isRemind").getAsInt() : 0);
        return info;
    }

    private boolean member(String groupId, Directory.User user) {
        Teams.Team team = standIns.teams().get(groupId);
        return team != null && team.has(user.uid);
    }

    private boolean manages(String groupId, Directory.User user) {
        Teams.Team team = standIns.teams().get(groupId);
        if (team == null) {
            return false;
        }
        synchronized (standIns.teams()) {
            String role = Directory.text(team.members.get(user.uid), "role");
            return Teams.OWNER.equals(role) || Teams.MANAGER.equals(role);
        }
    }

    private String newKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(Integer.toHexString(random.nextInt(16)));
        }
        return key.toString();
    }

    private String webhook(JsonObject rel) {
        return standIns.baseUrl() + BASE + "hook/send?key=" + Directory.text(rel, "key");
    }

    @Override
    public String describe() {
        return "assistants: the robot service under " + BASE + " on the REST port";
    }

    @Override
    public void close() {
    }
}
