package com.dalvidor;

import com.dalvidor.sdklib.SDKCore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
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
 * sound, video or conferencing server is reached. Every other native method does nothing and answers
 * its type's default.
 */
public final class MeetingEngine {

    /** The messages that getMessage() hands out, oldest first. */
    static final ConcurrentLinkedQueue<String> MESSAGES = new ConcurrentLinkedQueue<>();
    /** Meetings started on this engine: dial number to tenant. */
    static final Map<String, String> MEETINGS = new HashMap<>();
    static int initStage;
    static String tenant = "";
    static String user = "";
    static String meeting;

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
        JSONObject login = new JSONObject();
        try {
            login.put("userid", account).put("token", UUID.randomUUID().toString()).put("loginType", loginType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        report(1, "TRANSFER", "loginstatus_ok", login.toString());
        report(1, "AV", "onbvSDKLoginResult", "{\"result\":0}");
        report(1, "CONF", "onMeetingReady", "{}");
    }

    @Resetter
    public static void reset() {
        MESSAGES.clear();
        MEETINGS.clear();
        initStage = 0;
        tenant = "";
        user = "";
        meeting = null;
    }

    /** "hcAv": the audio/video half; its calls into Java (CcallJavaExt) are not made. */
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
        }

        @Implementation
        protected void sendAVNotify(String type, String key, String param) {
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
            } catch (JSONException e) {
                initStage = 3;
                return 1;
            }
            initStage = 4;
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
            if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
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
                String number = "";
                try {
                    number = new JSONObject(data).optString("conferenceDialNumber");
                } catch (JSONException e) {
                    // no dial number: the start fails below
                }
                status("MEETING_STATUS_CONNECTING");
                if (number.isEmpty() || user.isEmpty()) {
                    report(1, "AV", "onMeetingStatusChanged",
                            "{\"AVMeetingStatus\":\"MEETING_STATUS_FAILED\",\"errorCode\":1,\"internalErrorCode\":0}");
                    return;
                }
                if (!MEETINGS.containsKey(number)) {
                    MEETINGS.put(number, tenant);
                }
                meeting = number;
                report(1, "CONF", "1/confmanager_event", "[{\"event\":\"confsdknotify_conf_joined\",\"confId\":\"" + number + "\"}]");
                status("MEETING_STATUS_INMEETING");
            } else if ("leaveconf".equals(type) || "endconf".equals(type)) {
                if (meeting == null) {
                    return;
                }
                if ("endconf".equals(type)) {
                    MEETINGS.remove(meeting);
                }
                meeting = null;
                status("MEETING_STATUS_DISCONNECTING");
                status("MEETING_STATUS_IDLE");
                report(1, "AV", "onMeetingLeaveComplete", "{\"result\":0}");
            }
        }
    }
}
