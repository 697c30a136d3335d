/*
 * Turns AV-controller messages, each a message name plus a JSON payload, into typed calls on one
 * registered AVListenerInterface. The constructor fills mKeyValues with one Parser per message
 * name. parse filters on the controller, looks the name up and hands the raw JSON to that Parser,
 * which reads the fields it needs and calls the matching listener method. Payloads describing a
 * single user go through the static getFrom, and the user-list events read a JSON array of the
 * same record shape. Handlers read mAVListener at dispatch time, so register may come before or
 * after construction, but events that arrive while it is null are parsed and then dropped.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVListenerInterface;
import com.dalvidor.SdkInterface.AVMessageHelper;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizFreeMeetingNeedUpgradeType;
import com.dalvidor.avlibrary.BizInMeetingAudioStatus;
import com.dalvidor.avlibrary.BizInMeetingVideoStatus;
import com.dalvidor.sdklib.Utils;
import com.dalvidor.sdklib.model.UserImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AVMessageParser implements AVMessageHelper {
    /**
     * Maps each message name to its handler and is filled once in the constructor. A put with a
     * name already present replaces the earlier handler, so a lookup sees the last one registered
     * under that name.
     */
    public Map<String, Parser> mKeyValues = new HashMap<>();
    /**
     * Single receiver for every decoded event. It is null until register is called, and each
     * handler checks it before calling, so nothing is delivered while it is null.
     */
    public AVListenerInterface mAVListener = null;

    /**
     * One handler per message name. It receives the payload exactly as passed to parse and does
     * its own JSON decoding and error handling.
     */
    public interface Parser {
        void onMessage(final String json);
    }

    /**
     * Builds the whole dispatch table up front. The factory is only checked for null here, and a
     * null factory throws IllegalArgumentException before any handler is registered.
     */
    public AVMessageParser(AVFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        // Expects errorCode and internalErrorCode as integers. If either is missing or not
        // numeric, getInt throws, the exception is printed and the listener is not called. The
        // same pattern holds for every handler below that parses fields.
        mKeyValues.put("onbvSDKInitializeResult", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int errorCode = object.getInt("errorCode");
                    int internalErrorCode = object.getInt("internalErrorCode");
                    if (null != mAVListener) {
                        mAVListener.onbvSDKInitializeResult(errorCode, internalErrorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Reads the single integer field result and forwards it unchanged; a missing result
        // suppresses the callback.
        mKeyValues.put("onbvSDKLoginResult", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int result = object.getInt("result");
                    if (null != mAVListener) {
                        mAVListener.onbvSDKLoginResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onMeetingStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int errorCode = object.getInt("errorCode");
                    int internalErrorCode = object.getInt("internalErrorCode");
                    // The status arrives as a string and is mapped by AVMeetingStatus.from. Both
                    // error codes are read first, so a missing code aborts before the status is
                    // looked up.
                    AVMeetingStatus status = AVMeetingStatus.from(object.getString("AVMeetingStatus"));
                    if (null != mAVListener) {
                        mAVListener.onMeetingStatusChanged(status, errorCode, internalErrorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onbvSDKLogoutResult", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int result = object.getInt("result");
                    if (null != mAVListener) {
                        mAVListener.onbvSDKLogoutResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Payload-free notification: the JSON is never parsed, so any string, even an empty one,
        // triggers the callback. The other handlers that only check mAVListener behave the same
        // way.
        mKeyValues.put("onbvIdentityExpired", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onbvIdentityExpired();
                }
            }
        });

        mKeyValues.put("onbvAuthIdentityExpired", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onbvAuthIdentityExpired();
                }
            }
        });

        // Both booleans must be present. If either key is missing, the callback is skipped
        // entirely rather than sent with a default.
        mKeyValues.put("onMeetingNeedPasswordOrDisplayName", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    boolean needPassword = object.getBoolean("needPassword");
                    boolean needDisplayName = object.getBoolean("needDisplayName");
                    if (null != mAVListener) {
                        mAVListener.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onWebinarNeedRegister", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onWebinarNeedRegister();
                }
            }
        });

        mKeyValues.put("onJoinWebinarNeedUserNameAndEmail", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onJoinWebinarNeedUserNameAndEmail();
                }
            }
        });

        mKeyValues.put("onMeetingNeedColseOtherMeeting", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onMeetingNeedColseOtherMeeting();
                }
            }
        });

        // Same two-code layout as onbvSDKInitializeResult, delivered to onMeetingFail.
        mKeyValues.put("onMeetingFail", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int errorCode = object.getInt("errorCode");
                    int internalErrorCode = object.getInt("internalErrorCode");
                    if (null != mAVListener) {
                        mAVListener.onMeetingFail(errorCode, internalErrorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onMeetingLeaveComplete", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int result = object.getInt("result");
                    if (null != mAVListener) {
                        mAVListener.onMeetingLeaveComplete(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Payload is a JSON array of user records, each with DeviceId, ExternalId, InternalId,
        // DeviceName and DisplayName. All records are built before the callback, so one bad record
        // aborts the whole batch and nothing is reported. An empty array still reports an empty
        // list.
        mKeyValues.put("onMeetingUserJoin", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONArray array = new JSONArray(json);
                    int size = array.length();
                    List<User> userlist = new ArrayList<>();
                    for (int i = 0; i < size; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String deviceId = object.getString("DeviceId");
                        String extenalId = object.getString("ExternalId");
                        String internalId = object.getString("InternalId");
                        String deviceName = object.getString("DeviceName");
                        String displayName = object.getString("DisplayName");

                        // DeviceId, DeviceName and DisplayName go to the constructor. InternalId
                        // and ExternalId are set through the chained setters, matching the
                        // construction in getFrom.
                        UserImpl user = new UserImpl(deviceId, deviceName, displayName);
                        user.setInternal(internalId).setExternalId(extenalId);
                        userlist.add(user);
                    }

                    if (null != mAVListener) {
                        mAVListener.onMeetingUserJoin(userlist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same record layout and all-or-nothing behaviour as onMeetingUserJoin, delivered to
        // onMeetingUserLeave.
        mKeyValues.put("onMeetingUserLeave", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONArray array = new JSONArray(json);
                    int size = array.length();
                    List<User> userlist = new ArrayList<>();
                    for (int i = 0; i < size; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String deviceId = object.getString("DeviceId");
                        String extenalId = object.getString("ExternalId");
                        String internalId = object.getString("InternalId");
                        String deviceName = object.getString("DeviceName");
                        String displayName = object.getString("DisplayName");

                        UserImpl user = new UserImpl(deviceId, deviceName, displayName);
                        user.setInternal(internalId).setExternalId(extenalId);
                        userlist.add(user);
                    }

                    if (null != mAVListener) {
                        mAVListener.onMeetingUserLeave(userlist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Single-user events rely on getFrom, which returns null instead of throwing. A null user
        // suppresses the callback, so a payload without DeviceId is silently ignored.
        mKeyValues.put("onMeetingUserUpdated", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != user && null != mAVListener) {
                    mAVListener.onMeetingUserUpdated(user);
                }
            }
        });

        // Same outcome as the other single-user handlers, but the listener check comes first, so
        // no parsing happens when nothing is registered.
        mKeyValues.put("onMeetingHostChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    User user = getFrom(json);
                    if (null != user) {
                        mAVListener.onMeetingHostChanged(user);
                    }
                }
            }
        });

        mKeyValues.put("onMeetingCoHostChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onMeetingCoHostChanged(user);
                }
            }
        });

        mKeyValues.put("onActiveVideoUserChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onActiveVideoUserChanged(user);
                }
            }
        });

        mKeyValues.put("onActiveSpeakerVideoUserChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onActiveSpeakerVideoUserChanged(user);
                }
            }
        });

        // on is required and is forwarded as read; a missing or non-boolean value aborts the
        // callback.
        mKeyValues.put("onSpotlightVideoChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    boolean on = object.getBoolean("on");
                    if (null != mAVListener) {
                        mAVListener.onSpotlightVideoChanged(on);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onUserVideoStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onUserVideoStatusChanged(user);
                }
            }
        });

        mKeyValues.put("onUserNetworkQualityChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onUserNetworkQualityChanged(user);
                }
            }
        });

        mKeyValues.put("onMicrophoneStatusError", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onMicrophoneStatusError();
                }
            }
        });

        mKeyValues.put("onUserAudioStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onUserAudioStatusChanged(user);
                }
            }
        });

        mKeyValues.put("onHostAskUnMute", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onHostAskUnMute(user);
                }
            }
        });

        mKeyValues.put("onHostAskStartVideo", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onHostAskStartVideo(user);
                }
            }
        });

        mKeyValues.put("onUserAudioTypeChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onUserAudioStatusChanged(user);
                }
            }
        });

        mKeyValues.put("onMyAudioSourceTypeChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onMyAudioSourceTypeChanged(user);
                }
            }
        });

        // The user record and the IsRaiseHand flag share one payload, which is parsed twice: once
        // inside getFrom and once here. A missing IsRaiseHand aborts the callback even when the
        // user parsed. A missing user suppresses it even when the flag is present.
        mKeyValues.put("onLowOrRaiseHandStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                try {
                    JSONObject object = new JSONObject(json);
                    boolean isRaiseHand = object.getBoolean("IsRaiseHand");
                    if (null != mAVListener && null != user) {
                        mAVListener.onLowOrRaiseHandStatusChanged(user, isRaiseHand);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // key is a JSON array of integers, one per byte, copied in order into a byte array of the
        // same length. An empty array yields a zero-length array, which is still delivered.
        mKeyValues.put("onMeetingSecureKeyNotification", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);

                    JSONArray ajson = object.getJSONArray("key");
                    int size = ajson.length();
                    byte key[] = new byte[ajson.length()];
                    for (int i = 0; i < size; ++i) {
                        // The cast keeps only the low 8 bits, so values above 127 wrap: 200
                        // becomes -56 and 256 becomes 0. getInt throws for a non-numeric element,
                        // which aborts the callback.
                        key[i] = (byte) ajson.getInt(i);
                    }

                    boolean isRaiseHand = object.optBoolean("isRaiseHand");

                    if (null != mAVListener) {
                        mAVListener.onMeetingSecureKeyNotification(key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onChatMessageReceived", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onChatMessageReceived();
                }
            }
        });

        mKeyValues.put("onSilentModeChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    boolean inSilentMode = object.getBoolean("inSilentMode");
                    if (null != mAVListener) {
                        mAVListener.onSilentModeChanged(inSilentMode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // All three flags are required and are forwarded in the order they are read.
        mKeyValues.put("onFreeMeetingReminder", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    boolean isOrignalHost = object.getBoolean("isOrignalHost");
                    boolean canUpgrade = object.getBoolean("canUpgrade");
                    boolean isFirstGift = object.getBoolean("isFirstGift");
                    if (null != mAVListener) {
                        mAVListener.onFreeMeetingReminder(isOrignalHost, canUpgrade, isFirstGift);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onMeetingActiveVideo", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                if (null != mAVListener && null != user) {
                    mAVListener.onMeetingActiveVideo(user);
                }
            }
        });

        // privilege is forwarded as a raw integer with no range check here; the next handler reads
        // the same field the same way.
        mKeyValues.put("onSinkAttendeeChatPriviledgeChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int privilege = object.getInt("privilege");
                    if (null != mAVListener) {
                        mAVListener.onSinkAttendeeChatPriviledgeChanged(privilege);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onSinkAllowAttendeeChatNotification", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int privilege = object.getInt("privilege");
                    if (null != mAVListener) {
                        mAVListener.onSinkAllowAttendeeChatNotification(privilege);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // When the payload carries BizInMeetingVideoStatus, its string is mapped to the library
        // enum and converted by Utils.from for the two-argument listener overload. Otherwise the
        // one-argument overload is used. A payload that is not a JSON object fails the constructor
        // and reaches neither.
        mKeyValues.put("onUserVideoStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("BizInMeetingVideoStatus")) {
                        BizInMeetingVideoStatus status = BizInMeetingVideoStatus.from(object.getString("BizInMeetingVideoStatus"));
                        if (null != mAVListener && null != user) {
                            mAVListener.onUserVideoStatusChanged(user, Utils.from(status));
                        }
                    } else {
                        if (null != mAVListener && null != user) {
                            mAVListener.onUserVideoStatusChanged(user);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the video-status handler: the presence of BizInMeetingAudioStatus selects the
        // two-argument overload, and its absence the user-only one.
        mKeyValues.put("onUserAudioStatusChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("BizInMeetingAudioStatus")) {
                        BizInMeetingAudioStatus status = BizInMeetingAudioStatus.from(object.getString("BizInMeetingAudioStatus"));
                        if (null != mAVListener && null != user) {
                            mAVListener.onUserAudioStatusChanged(user, Utils.from(status));
                        }
                    } else {
                        if (null != mAVListener && null != user) {
                            mAVListener.onUserAudioStatusChanged(user);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // name is required. Unlike the other user handlers, the user is not null-checked here, so
        // the listener can receive a null user alongside a valid name when the record lacks
        // DeviceId.
        mKeyValues.put("onUserNameChanged", new Parser() {
            @Override
            public void onMessage(String json) {
                User user = getFrom(json);
                try {
                    JSONObject object = new JSONObject(json);
                    String name = object.getString("name");
                    if (null != mAVListener) {
                        mAVListener.onUserNameChanged(user, name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The upgrade type string goes through BizFreeMeetingNeedUpgradeType.from and then
        // Utils.from before delivery. name must also be present, or nothing is sent.
        mKeyValues.put("onFreeMeetingNeedToUpgrade", new Parser() {
            @Override
            public void onMessage(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    BizFreeMeetingNeedUpgradeType type = BizFreeMeetingNeedUpgradeType.from(object.getString("BizFreeMeetingNeedUpgradeType"));
                    String name = object.getString("name");
                    if (null != mAVListener) {
                        mAVListener.onFreeMeetingNeedToUpgrade(Utils.from(type), name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onFreeMeetingUpgradeToGiftFreeTrialStart", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onFreeMeetingUpgradeToGiftFreeTrialStart();
                }
            }
        });

        mKeyValues.put("onFreeMeetingUpgradeToGiftFreeTrialStop", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onFreeMeetingUpgradeToGiftFreeTrialStop();
                }
            }
        });

        // An empty payload is reported as an empty id without parsing. A non-empty one must be an
        // object with deviceId, written in lower case unlike the DeviceId of user records.
        mKeyValues.put("onRemoteUserSharing", new Parser() {
            @Override
            public void onMessage(String json) {
                // Checked before the JSON constructor because an empty string is not valid JSON
                // and would throw, which would swallow the empty-id notification.
                if (json.isEmpty()) {
                    if (null != mAVListener) {
                        mAVListener.onRemoteUserSharing("");
                    }
                    return;
                }

                try {
                    JSONObject object = new JSONObject(json);
                    String id = object.getString("deviceId");
                    if (null != mAVListener) {
                        mAVListener.onRemoteUserSharing(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mKeyValues.put("onMyShareStarted", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onMyShareStarted();
                }
            }
        });

        mKeyValues.put("onShareClosed", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onShareClosed();
                }
            }
        });

        mKeyValues.put("onUpdateLayout", new Parser() {
            @Override
            public void onMessage(String json) {
                if (null != mAVListener) {
                    mAVListener.onUpdateLayout();
                }
            }
        });
    }

    /**
     * Messages for any controller other than exactly "AV" (case-sensitive) are ignored. controller
     * must be non-null, since equals is called on it. Unknown message names are dropped without
     * error, and json reaches the handler untouched.
     */
    @Override
    public void parse(String controller, String message, String json) {
        if (!controller.equals("AV")) {
            return;
        }
        // The message name must match a registered key exactly, including case, for any handler to
        // run.
        if (mKeyValues.containsKey(message)) {
            mKeyValues.get(message).onMessage(json);
        }
    }

    /**
     * Replaces any previously registered listener. Passing null stops delivery, since every
     * handler checks for null before calling.
     */
    @Override
    public void register(AVListenerInterface l) {
        mAVListener = l;
    }

    /**
     * Decodes one user record from a JSON object. Returns null when the payload is not valid JSON,
     * has no DeviceId, or has DeviceId but lacks any of the other four string fields. For example,
     * {"DeviceId":"d1"} gives null because getString("ExternalId") throws. Parse errors are
     * printed, not rethrown, so callers must test for null.
     */
    public static User getFrom(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("DeviceId")) {
                String deviceId = object.getString("DeviceId");
                String extenalId = object.getString("ExternalId");
                String internalId = object.getString("InternalId");
                String deviceName = object.getString("DeviceName");
                String displayName = object.getString("DisplayName");

                UserImpl user = new UserImpl(deviceId, deviceName, displayName);
                user.setInternal(internalId).setExternalId(extenalId);
                return user;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
