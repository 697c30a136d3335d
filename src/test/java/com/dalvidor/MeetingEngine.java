package com.dalvidor;

import com.dalvidor.sdklib.SDKCore;
import com.drarezo.meeting.model.AccountInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the conferencing engine's two native libraries, which the JVM host lacks: "hcAv"
 * (BizAVSDKManager) and "biz_android_sdk" (SDKCore). Neither is loaded. The engine's sign-in, start,
 * join and leave are answered here, and what the engine reports comes back as the messages that
 * SDKCore.getMessage() hands to NativeCallback ("msg_flag:N^^^group:G^^^type:T^^^data:D"); no
 * sound, video or conferencing server is reached. As the engine does, its audio/video half hands the
 * video SDK its settings after the first sign-in (CcallJavaExt.initParam: the service's address and
 * the token that the meeting service issued to the device's signed-in user), has it join the meeting
 * that "startconf" starts (CcallJavaExt.joinMeeting) and leave or end it, and reports the end that
 * the video SDK tells it of (onCallEnd). The meeting service's stand-in (server.Meetings) tells it
 * of the meetings made there: their passwords (a start with another password fails, but for those
 * invited; a number that it neither made nor runs here fails too), their hosts, who is invited (the
 * signed-in account is told, as the engine tells it: confsdknotify_recv_invite) and their end for
 * all, which ends the meeting of those in it as a host's end does; it tells the service whom it lets
 * in (server.Meetings.admitted) and who leaves (server.Meetings.left). The host of a meeting starts it in the video SDK
 * with the token that the engine handed it (CcallJavaExt.setZak); others join without one. Every
 * other native method does nothing and answers its type's default.
 */
public final class MeetingEngine {

    /** The messages that getMessage() hands out, oldest first. */
    static final ConcurrentLinkedQueue<String> MESSAGES = new ConcurrentLinkedQueue<>();
    /** Meetings started on this engine: dial number to tenant. */
    static final Map<String, String> MEETINGS = new HashMap<>();
    /** The passwords of the meetings that the meeting service made: dial number to password. */
    static final Map<String, String> PASSWORDS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The hosts of the meetings that the meeting service made: dial number to the host's account. */
    static final Map<String, String> HOSTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Those whom the meeting service invited (its host too): dial number to their accounts. */
    static final Map<String, Set<String>> INVITED = new ConcurrentHashMap<>();
    /** What the meeting service tells this engine of its meetings. */
    static final server.Meetings.Conferences CONFERENCES = new server.Meetings.Conferences() {
        @Override
        public void invited(String number, String password, String host, List<String> mails) {
            PASSWORDS.put(number, password);
            HOSTS.put(number, host);
            INVITED.computeIfAbsent(number, n -> ConcurrentHashMap.newKeySet()).addAll(mails);
            if (mails.contains(MeetingEngine.user)) {
                report(1, "CONF", "0/confmanager_event",
                        "[{\"event\":\"confsdknotify_recv_invite\",\"confId\":\"" + number + "\"}]");
            }
        }

        /** A meeting ended for all: no longer held; the one the user is in ends as its host's end reaches her. */
        @Override
        public void ended(String number) {
            PASSWORDS.remove(number);
            HOSTS.remove(number);
            INVITED.remove(number);
            MEETINGS.remove(number);
            if (number.equals(meeting)) {
                if (videoMeeting) {
                    java.leave();
                } else {
                    left();
                }
            }
        }
    };
    static int initStage;
    static String tenant = "";
    static String user = "";
    static String meeting;
    /** The engine's calls into Java (hcAv), as BizAVSDKManager registers them. */
    static CcallJavaExt java;
    static String serverUrl = "";
    /** The token handed to the video SDK with its settings. */
    static String videoToken = "";
    static boolean videoSettings;
    static boolean videoMeeting;
    static boolean ending;

    private MeetingEngine() {
    }

    /** Queues what the engine reports: 1 a notification, 0 a reply to a command. */
    static void report(int flag, String group, String type, String data) {
        MESSAGES.add("msg_flag:" + flag + "^^^group:" + group + "^^^type:" + type + "^^^data:" + data);
    }

    static void status(String status) {
        report(1, "AV", "onMeetingStatusChanged",
                "{\"AVMeetingStatus\":\"" + status + "\",\"errorCode\":0,\"internalErrorCode\":0}");
    }

    /** The tenant of an account: the domain of its mail address, else the account itself. */
    static String tenantOf(String account) {
        int at = account == null ? -1 : account.indexOf('@');
        return at < 0 ? String.valueOf(account) : account.substring(at + 1);
    }

    static void signedIn(String account, String loginType) {
        user = account;
        String token = UUID.randomUUID().toString();
        JSONObject login = new JSONObject();
        try {
            login.put("userid", account).put("token", token).put("loginType", loginType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // the video SDK has its settings before the sign-in is reported: its answer (posted to the main looper now) is in
        // before the app, told that the meeting side is ready, sets up a join with it; its token is the one that the
        // meeting service issued to the device's signed-in user (the meeting account that the app holds)
        Object signedIn = com.drarezo.meeting.MeetingSdk.INSTANCE.getAccount();
        String issued = signedIn instanceof AccountInfo ? ((AccountInfo) signedIn).getAccountToken() : null;
        if (java != null && !videoSettings && issued != null) {
            videoSettings = true;
            videoToken = issued;
            try {
                java.initParam(new JSONObject().put("domain", serverUrl).put("jwtoken", issued).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        report(1, "TRANSFER", "loginstatus_ok", login.toString());
        report(1, "AV", "onbvSDKLoginResult", "{\"result\":0}");
        report(1, "CONF", "onMeetingReady", "{}");
    }

    /** The meeting in progress ended (left, or ended for all): idle again. */
    static void left() {
        if (meeting == null) {
            return;
        }
        if (ending) {
            MEETINGS.remove(meeting);
        }
        server.Meetings.left(meeting, user);
        meeting = null;
        ending = false;
        if (!videoMeeting) {
            status("MEETING_STATUS_DISCONNECTING");
            status("MEETING_STATUS_IDLE");
        }
        videoMeeting = false;
        report(1, "AV", "onMeetingLeaveComplete", "{\"result\":0}");
    }

    @Resetter
    public static void reset() {
        server.Meetings.CONFERENCES.remove(CONFERENCES);
        PASSWORDS.clear();
        HOSTS.clear();
        INVITED.clear();
        MESSAGES.clear();
        MEETINGS.clear();
        initStage = 0;
        tenant = "";
        user = "";
        meeting = null;
        java = null;
        serverUrl = "";
        videoToken = "";
        videoSettings = false;
        videoMeeting = false;
        ending = false;
    }

    /** "hcAv": the audio/video half; of its calls into Java (CcallJavaExt) those above are made. */
    @Implements(BizAVSDKManager.class)
    public static class AvNative {
        @Implementation
        protected void addLib() {
        }

        @Implementation
        protected void init(String path) {
        }

        @Implementation
        protected void setCcallJavaExt(CcallJavaExt ext) {
            java = ext;
        }

        /** What the video SDK tells the engine; the end of its meeting ends the engine's. */
        @Implementation
        protected void sendAVNotify(String type, String key, String param) {
            if ("onCallEnd".equals(key)) {
                left();
            }
        }
    }

    /** "biz_android_sdk": the meeting service's client. */
    @Implements(SDKCore.class)
    public static class SdkNative {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected String getMessage() {
            return MESSAGES.poll();
        }

        @Implementation
        protected int nativeInit(String cfg) {
            try {
                JSONObject config = new JSONObject(cfg);
                if (config.optString("ServerUrl").isEmpty()) {
                    initStage = 3;
                    return 1;
                }
                serverUrl = config.optString("ServerUrl");
            } catch (JSONException e) {
                initStage = 3;
                return 1;
            }
            initStage = 4;
            if (!server.Meetings.CONFERENCES.contains(CONFERENCES)) {
                server.Meetings.CONFERENCES.add(CONFERENCES);
            }
            report(1, "AV", "onbvSDKInitializeResult", "{\"errorCode\":0,\"internalErrorCode\":0}");
            report(1, "AV", "onSdkReady", "{}");
            return 0;
        }

        @Implementation
        protected int nativeSdkAuth(String appKey, String secret) {
            return appKey == null || appKey.isEmpty() ? 1 : 0;
        }

        @Implementation
        protected int get_sdk_init_stage() {
            return initStage;
        }

        @Implementation
        protected String native_get_sdkversion() {
            return "stand-in";
        }

        /** {"type":"SUCCESS","data":[{tenantId, clientAddress, name}]}, the tenant of the account. */
        @Implementation
        protected String get_tenant_login_info(String domain, String kind, String account) {
            try {
                if (account == null || account.isEmpty()) {
                    return new JSONObject().put("type", "FAILED").put("data", new JSONArray()).toString();
                }
                JSONObject item = new JSONObject().put("tenantId", tenantOf(account))
                        .put("clientAddress", domain).put("name", tenantOf(account));
                return new JSONObject().put("type", "SUCCESS").put("data", new JSONArray().put(item)).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** [{tenantId}] of the meeting with that dial number, [] for one this engine doesn't hold. */
        @Implementation
        protected String get_tenant_detail_info(String url, String kind, String number) {
            JSONArray out = new JSONArray();
            String owner = MEETINGS.get(number);
            if (owner != null) {
                try {
                    out.put(new JSONObject().put("tenantId", owner));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return out.toString();
        }

        @Implementation
        protected String get_tenant_info(String url, String tenantId, String tenantUrl) {
            return get_tenant_detail_info(url, "TENANT", tenantId);
        }

        @Implementation
        protected void native_login(String server, String tenantId, String account, String password, String mobileId) {
            // the meeting service's sign-in: the account is signed in; its password is not checked (no service behind)
            if (account == null || account.isEmpty()) {
                report(1, "TRANSFER", "loginStatus_failed", "{\"type\":\"LOGIN_FAILED\"}");
                return;
            }
            tenant = tenantId;
            signedIn(account, "PASSWORD");
        }

        @Implementation
        protected void login_by_guest_with_Tid(String server, String tenantId, String a, String b, String ext) {
            tenant = tenantId;
            signedIn("guest-" + UUID.randomUUID(), "GUEST");
        }

        @Implementation
        protected void native_logout() {
            user = "";
            report(1, "AV", "onbvSDKLogoutResult", "{\"result\":0}");
        }

        @Implementation
        protected String get_uniform_user_id() {
            return user;
        }

        @Implementation
        protected String get_uniform_user_name() {
            return user;
        }

        /** startconf joins (or opens) the meeting of its dial number; leaveconf and endconf leave it. */
        @Implementation
        protected void send_command(String group, String type, String data) {
            if ("startconf".equals(type)) {
                JSONObject start = new JSONObject();
                try {
                    start = new JSONObject(data);
                } catch (JSONException e) {
                    // no dial number: the start fails below
                }
                String number = start.optString("conferenceDialNumber");
                String password = PASSWORDS.get(number);
                // a number is one that the meeting service made or one running here; those invited come in without the
                // password
                if (number.isEmpty() || user.isEmpty() || password == null && !MEETINGS.containsKey(number)
                        || password != null && !password.equals(start.optString("passcode"))
                        && !INVITED.getOrDefault(number, Collections.emptySet()).contains(user)) {
                    status("MEETING_STATUS_CONNECTING");
                    report(1, "AV", "onMeetingStatusChanged",
                            "{\"AVMeetingStatus\":\"MEETING_STATUS_FAILED\",\"errorCode\":1,\"internalErrorCode\":0}");
                    return;
                }
                if (!MEETINGS.containsKey(number)) {
                    MEETINGS.put(number, tenant);
                }
                meeting = number;
                server.Meetings.admitted(number, user);
                report(1, "CONF", "1/confmanager_event", "[{\"event\":\"confsdknotify_conf_joined\",\"confId\":\"" + number + "\"}]");
                // the meeting's host starts it with its token; the video SDK reports the meeting's states itself once it
                // joins; without it, the engine does
                if (java != null) {
                    java.setZak(user.equals(HOSTS.get(number)) ? videoToken : "");
                }
                videoMeeting = java != null && java.joinMeeting(number, start.optString("dispname"), start.optString("passcode")) == 0;
                if (!videoMeeting) {
                    status("MEETING_STATUS_CONNECTING");
                    status("MEETING_STATUS_INMEETING");
                }
            } else if ("leaveconf".equals(type) || "endconf".equals(type)) {
                if (meeting == null) {
                    return;
                }
                ending = "endconf".equals(type);
                // the service hears of the leave at once, before the video SDK has let go of the call
                server.Meetings.left(meeting, user);
                if (!videoMeeting) {
                    left();
                } else if (ending) {
                    java.endMeeting();
                } else {
                    java.leave();
                }
            }
        }
    }
}
