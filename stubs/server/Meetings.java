// Stand-in servers (issue 21): the meeting service (the app's /vmm/v5/app/* paths on the base host): each user's
// meeting account, meetings made, joined, invited to and ended, held in memory. The conferencing engine itself
// (audio, video) is no part of it: it is told of each meeting made here, its number, password, its host's mail address
// (who made it) and the mail addresses of those invited (CONFERENCES, where the engine's stand-in listens). A meeting
// made here starts at once (type 0: the app asks to end only meetings of that type, when their host ends them).
// Someone already in a started meeting is refused another (80005). The account's extra names the user's mail but no
// password: the app opens that with a key only the real service can encrypt for.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Meetings {

    /** The conferencing service's side of the meetings made here. */
    public interface Conferences {
        /**
         * A meeting (its dial number, password and its host's mail address) was made, or more were invited to it (their
         * mail addresses).
         */
        void invited(String number, String password, String host, List<String> mails);
    }

    /** Who is told of the meetings made here (the conferencing engine's stand-in). */
    public static final List<Conferences> CONFERENCES = new CopyOnWriteArrayList<>();

    static final int IN_A_MEETING = 80005;
    static final int NO_SUCH_MEETING = 80004;
    static final int NOT_ALLOWED = 80003;

    private final Directory directory;
    /** meetings by id */
    private final Map<String, JsonObject> meetings = new LinkedHashMap<>();
    private int next = 1;

    Meetings(Directory directory) {
        this.directory = directory;
    }

    void register(Http http) {
        http.onUser("vmm/v5/app/meeting/getAccountInfo", (call, user) -> {
            JsonObject account = new JsonObject();
            account.addProperty("accountId", user.uid);
            account.addProperty("accountToken", call.token());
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
        http.onUser("vmm/v5/app/hc/userCurrentMeeting", (call, user) -> call.ok(started(user)));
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
                List<String> mails = invite(meeting, call.jsonObject().get("members"));
                mails.add(0, user.email);
                call.ok(meeting.deepCopy());
                tell(meeting, mails);
            }
        });
        http.onUser("vmm/v5/app/invite", (call, user) -> {
            synchronized (this) {
                JsonObject meeting = byMeetingId(call.field("meetingId"));
                if (meeting == null || !isMember(meeting, user.uid)) {
                    call.fail(NO_SUCH_MEETING, "no such meeting of yours");
                    return;
                }
                tell(meeting, invite(meeting, call.jsonObject().get("members")));
                call.ok("");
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
                if (!isMember(meeting, user.uid)) {
                    meeting.getAsJsonArray("members").add(member(user, Directory.text(meeting, "id"), false));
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

    /** Adds the members not yet in the meeting; their mail addresses. */
    private List<String> invite(JsonObject meeting, JsonElement members) {
        List<String> mails = new ArrayList<>();
        if (members == null || !members.isJsonArray()) {
            return mails;
        }
        for (JsonElement element : members.getAsJsonArray()) {
            Directory.User invited = directory.user(Directory.text(element.getAsJsonObject(), "uid"));
            if (invited != null && !isMember(meeting, invited.uid)) {
                meeting.getAsJsonArray("members").add(member(invited, Directory.text(meeting, "id"), false));
                mails.add(invited.email);
            }
        }
        return mails;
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

    /** The started meeting that the user created or joined (invited ones not joined count too), or null. */
    private JsonObject current(Directory.User user) {
        for (JsonObject meeting : meetings.values()) {
            if ("started".equals(Directory.text(meeting, "status")) && isMember(meeting, user.uid)) {
                return meeting;
            }
        }
        return null;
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
