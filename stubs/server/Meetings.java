// Stand-in servers: the meeting service (the app's /vmm/v5/app/* paths on the base host): each user's
// meeting account, meetings made, joined, invited to and ended, held in memory. The conferencing engine itself
// (audio, video) is no part of it: it is told of each meeting made here, its number, password, its host's mail address
// (who made it) and the mail addresses of those invited, and of each meeting's end (CONFERENCES, where the engine's
// stand-in listens); it tells of those it lets into a meeting (admitted), who are members from then on, and of those
// who leave it (left). A meeting made here starts at once (type 0: the app asks to end only meetings of that type,
// when their host ends them). Someone in a started meeting (its creator, or let in and not left; not those only
// invited) is refused another (80005); that meeting is her current one (hc/userCurrentMeeting). The account's extra
// names the user's mail but no password: the app opens that with a key only the real service can encrypt for. The
// members learn of a meeting through the message server's notices: those invited get an invite (type 13/0, its number,
// password and who invites), the members its start (10/0) and its end (10/1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Meetings {

    /** The conferencing service's side of the meetings made here. */
    public interface Conferences {
        /**
         * A meeting (its dial number, password and its host's mail address) was made, or more were invited to it (their
         * mail addresses).
         */
        void invited(String number, String password, String host, List<String> mails);

        /** The meeting of that dial number ended (for all). */
        void ended(String number);
    }

    /** Who is told of the meetings made here (the conferencing engine's stand-in). */
    public static final List<Conferences> CONFERENCES = new CopyOnWriteArrayList<>();
    /** The meeting services running (told of those the conferencing service lets in). */
    private static final List<Meetings> RUNNING = new CopyOnWriteArrayList<>();

    static final int IN_A_MEETING = 80005;
    static final int NO_SUCH_MEETING = 80004;
    static final int NOT_ALLOWED = 80003;

    private final Directory directory;
    private final MessageServer messageServer;
    /** the token of each user's meeting account, by uid (issued at the first look-up) */
    private final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    /** meetings by id */
    private final Map<String, JsonObject> meetings = new LinkedHashMap<>();
    /** who is in each meeting: "id/uid", its creator and those let in, until they leave */
    private final Set<String> in = new java.util.HashSet<>();
    private int next = 1;

    Meetings(Directory directory, MessageServer messageServer) {
        this.directory = directory;
        this.messageServer = messageServer;
    }

    void register(Http http) {
        RUNNING.add(this);
        http.onUser("vmm/v5/app/meeting/getAccountInfo", (call, user) -> {
            JsonObject account = new JsonObject();
            account.addProperty("accountId", user.uid);
            account.addProperty("accountToken", tokens.computeIfAbsent(user.uid,
                    uid -> java.util.UUID.randomUUID().toString().replace("-", "")));
            account.addProperty("neAppKey", directory.appKey);
            account.addProperty("personalMeetingId", "8" + user.empId.replaceAll("\\D", ""));
            // the meeting service's account: its mail and password; this service holds no password that the app's
            // key opens (only the real service's private key makes one), so the password is empty
            JsonObject extra = new JsonObject();
            extra.addProperty("email", user.email);
            extra.addProperty("password", "");
            account.addProperty("extra", extra.toString());
            call.ok(account);
        });
        http.onUser("vmm/v5/app/hc/userCurrentMeeting", (call, user) -> call.ok(inMeeting(user)));
        http.onUser("vmm/v5/app/reservation/join/started", (call, user) -> call.ok(started(user)));
        http.onUser("vmm/v5/app/createAndInviteMeeting", (call, user) -> {
            synchronized (this) {
                if (current(user) != null) {
                    call.fail(IN_A_MEETING, "already in a meeting");
                    return;
                }
                String id = String.valueOf(next++);
                JsonObject meeting = new JsonObject();
                meeting.addProperty("id", id);
                meeting.addProperty("meetingId", String.valueOf(700000000 + Integer.parseInt(id)));
                meeting.addProperty("meetingUniqueId", id);
                meeting.addProperty("password", String.format("%06d", (id.hashCode() * 7919) % 1000000));
                meeting.addProperty("type", 0);
                meeting.addProperty("status", "started");
                meeting.addProperty("subject", user.name + "'s meeting");
                meeting.addProperty("appKey", directory.appKey);
                meeting.addProperty("accountId", user.uid);
                meeting.addProperty("createEmpId", user.empId);
                meeting.addProperty("createUsername", user.uid);
                meeting.addProperty("startTime", System.currentTimeMillis());
                meeting.addProperty("extra", "");
                JsonArray members = new JsonArray();
                members.add(member(user, id, true));
                JsonArray presiders = new JsonArray();
                presiders.add(member(user, id, true));
                meeting.add("members", members);
                meeting.add("presiders", presiders);
                meetings.put(id, meeting);
                in.add(id + "/" + user.uid);
                List<Directory.User> invited = invite(meeting, call.jsonObject().get("members"));
                List<String> mails = mails(invited);
                mails.add(0, user.email);
                call.ok(meeting.deepCopy());
                tell(meeting, mails);
                notice(meeting, user, invited);
            }
        });
        http.onUser("vmm/v5/app/invite", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = byMeetingId(call.field("meetingId"));
                if (meeting == null || !isMember(meeting, user.uid)) {
                    call.fail(NO_SUCH_MEETING, "no such meeting of yours");
                    return;
                }
                List<Directory.User> invited = invite(meeting, call.jsonObject().get("members"));
                tell(meeting, mails(invited));
                call.ok("");
                notice(meeting, user, invited);
            }
        });
        http.onUser("vmm/v5/app/join", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = byMeetingId(call.field("meetingId"));
                if (meeting == null || !"started".equals(Directory.text(meeting, "status"))) {
                    call.fail(NO_SUCH_MEETING, "no such meeting");
                    return;
                }
                JsonObject current = current(user);
                if (current != null && current != meeting) {
                    call.fail(IN_A_MEETING, "already in a meeting");
                    return;
                }
                call.ok(meeting.deepCopy());
            }
        });
        http.onUser("vmm/v5/app/reservation/detail", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = meetings.get(call.param("meetingInfoId"));
                if (meeting == null) {
                    call.fail(NO_SUCH_MEETING, "no such meeting");
                    return;
                }
                call.ok(meeting.deepCopy());
            }
        });
        http.onUser("vmm/v5/app/terminateMeeting", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = byMeetingId(call.field("meetingId"));
                if (meeting == null) {
                    call.fail(NO_SUCH_MEETING, "no such meeting");
                    return;
                }
                if (!isPresider(meeting, user.uid)) {
                    call.fail(NOT_ALLOWED, "only a presider ends the meeting");
                    return;
                }
                meeting.addProperty("status", "ended");
                meeting.addProperty("endTime", System.currentTimeMillis());
                call.ok("");
                messageServer.push(system(meeting, user, 1), members(meeting));
                for (Conferences conferences : CONFERENCES) {
                    conferences.ended(Directory.text(meeting, "meetingId"));
                }
            }
        });
        http.onUser("vmm/v5/app/syncMeetingStatus", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = byMeetingId(call.field("meetingId"));
                if (meeting == null) {
                    call.fail(NO_SUCH_MEETING, "no such meeting");
                    return;
                }
                call.ok(Directory.text(meeting, "status"));
            }
        });
    }

    /** The conferencing service let the user of that mail address into the started meeting of that dial number. */
    public static void admitted(String number, String mail) {
        for (Meetings meetings : RUNNING) {
            meetings.admit(number, mail);
        }
    }

    private synchronized void admit(String number, String mail) {
        JsonObject meeting = byMeetingId(number);
        if (meeting == null || !"started".equals(Directory.text(meeting, "status"))) {
            return;
        }
        for (Directory.User user : directory.users()) {
            if (user.email.equalsIgnoreCase(mail) && in.add(Directory.text(meeting, "id") + "/" + user.uid)
                    && !isMember(meeting, user.uid)) {
                meeting.getAsJsonArray("members").add(member(user, Directory.text(meeting, "id"), false));
            }
        }
    }

    /** The conferencing service had the user of that mail address leave the meeting of that dial number. */
    public static void left(String number, String mail) {
        for (Meetings meetings : RUNNING) {
            meetings.leave(number, mail);
        }
    }

    private synchronized void leave(String number, String mail) {
        JsonObject meeting = byMeetingId(number);
        for (Directory.User user : directory.users()) {
            if (meeting != null && user.email.equalsIgnoreCase(mail)) {
                in.remove(Directory.text(meeting, "id") + "/" + user.uid);
            }
        }
    }

    /** Adds the members not yet in the meeting; those added. */
    private List<Directory.User> invite(JsonObject meeting, JsonElement members) {
        List<Directory.User> added = new ArrayList<>();
        if (members == null || !members.isJsonArray()) {
            return added;
        }
        for (JsonElement element : members.getAsJsonArray()) {
            Directory.User invited = directory.user(Directory.text(element.getAsJsonObject(), "uid"));
            if (invited != null && !isMember(meeting, invited.uid)) {
                meeting.getAsJsonArray("members").add(member(invited, Directory.text(meeting, "id"), false));
                added.add(invited);
            }
        }
        return added;
    }

    private static List<String> mails(List<Directory.User> users) {
        List<String> mails = new ArrayList<>();
        users.forEach(user -> mails.add(user.email));
        return mails;
    }

    /** The notices of an invite: the meeting's start to those invited and its host, the invite to those invited. */
    private void notice(JsonObject meeting, Directory.User from, List<Directory.User> invited) {
        Set<String> to = new LinkedHashSet<>();
        invited.forEach(user -> to.add(user.uid));
        Set<String> told = new LinkedHashSet<>(to);
        told.add(from.uid);
        messageServer.push(system(meeting, from, 0), told);
        if (to.isEmpty()) {
            return;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("uid", from.uid);
        extra.addProperty("name", from.name);
        extra.addProperty("type", 0);
        extra.addProperty("meetingId", Directory.text(meeting, "meetingId"));
        extra.addProperty("password", Directory.text(meeting, "password"));
        extra.addProperty("meetingInfoId", Directory.text(meeting, "id"));
        JsonObject description = new JsonObject();
        for (String language : new String[]{"en_US", "zh_CN", "ja_JP"}) {
            description.addProperty(language, Directory.text(meeting, "subject"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("extra", extra.toString());
        body.addProperty("description", description.toString());
        messageServer.push(message(from, 13, 0, body), to);
    }

    /** A meeting's start (0) or end (1) notice. */
    private JsonObject system(JsonObject meeting, Directory.User from, int subType) {
        JsonObject body = new JsonObject();
        body.addProperty("meetingId", Directory.text(meeting, "meetingId"));
        body.addProperty("meetingInfoId", Directory.text(meeting, "id"));
        body.addProperty("subject", Directory.text(meeting, "subject"));
        return message(from, 10, subType, body);
    }

    private JsonObject message(Directory.User from, int type, int subType, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("sId", "vmm_notice");
        message.addProperty("scene", "sys");
        message.addProperty("fId", from.uid);
        message.addProperty("fName", from.name);
        message.addProperty("type", type);
        message.addProperty("subType", subType);
        message.addProperty("body", body.toString());
        message.addProperty("fApp", directory.appKey);
        return message;
    }

    private static Set<String> members(JsonObject meeting) {
        Set<String> uids = new LinkedHashSet<>();
        meeting.getAsJsonArray("members").forEach(member -> uids.add(Directory.text(member.getAsJsonObject(), "uid")));
        return uids;
    }

    private void tell(JsonObject meeting, List<String> mails) {
        String host = directory.user(Directory.text(meeting, "createUsername")).email;
        for (Conferences conferences : CONFERENCES) {
            conferences.invited(Directory.text(meeting, "meetingId"), Directory.text(meeting, "password"), host, mails);
        }
    }

    private JsonObject member(Directory.User user, String meetingId, boolean presider) {
        JsonObject member = new JsonObject();
        member.addProperty("empId", user.empId);
        member.addProperty("id", meetingId + "-" + user.uid);
        member.addProperty("meetingInfoId", meetingId);
        member.addProperty("presider", presider);
        member.addProperty("uid", user.uid);
        member.addProperty("appKey", directory.appKey);
        member.addProperty("name", user.name);
        return member;
    }

    private static boolean isMember(JsonObject meeting, String uid) {
        for (JsonElement member : meeting.getAsJsonArray("members")) {
            if (Directory.text(member.getAsJsonObject(), "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPresider(JsonObject meeting, String uid) {
        for (JsonElement member : meeting.getAsJsonArray("presiders")) {
            if (Directory.text(member.getAsJsonObject(), "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject byMeetingId(String meetingId) {
        for (JsonObject meeting : meetings.values()) {
            if (Directory.text(meeting, "meetingId").equals(meetingId) || Directory.text(meeting, "id").equals(meetingId)) {
                return meeting;
            }
        }
        return null;
    }

    /** The started meeting that the user created or was let into and hasn't left (not one only invited to), or null. */
    private JsonObject current(Directory.User user) {
        for (JsonObject meeting : meetings.values()) {
            if ("started".equals(Directory.text(meeting, "status"))
                    && in.contains(Directory.text(meeting, "id") + "/" + user.uid)) {
                return meeting;
            }
        }
        return null;
    }

    /** The meeting that the user is in (as a list of one; empty when she is in none). */
    private synchronized JsonArray inMeeting(Directory.User user) {
        JsonObject meeting = current(user);
        return meeting == null ? new JsonArray() : Directory.array(java.util.Collections.singletonList(meeting.deepCopy()));
    }

    private synchronized JsonArray started(Directory.User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject meeting : meetings.values()) {
            if ("started".equals(Directory.text(meeting, "status")) && isMember(meeting, user.uid)) {
                out.add(meeting.deepCopy());
            }
        }
        return Directory.array(out);
    }
}
