/*
 * Builds the display text for group notification messages and group call events, and fills in
 * missing display names before that text is built. getNotice switches on the message subtype and
 * parses the body with org.json (through parseBodyJson) or with Gson. It fills localized string
 * templates with names from getDisplayName, which puts the localized "you" in place of the current
 * user. formatAccountListTip and getFormattedResString turn account lists and argument arrays into
 * template text. prepareForNotice must run on a worker thread: it blocks on an organization user
 * lookup and writes the found name into the message's body element or sender name, so a later
 * getNotice call has a name to show. randomHeadPic picks a default group avatar name from
 * GROUP_HEAD_PICS.
 */
package com.branoro.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.StringUtils;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.ShareFileDeleteEvent;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.im.database.ImDatabase;

import java.sql.SQLException;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; GROUP_HEAD_PICS is the only static data, so no call depends on an
 * earlier one except prepareForNotice filling names that getNotice later reads.
 */
@NBSInstrumented
public class GroupUtil {

    /**
     * A chatType of 2 picks the audio template and any other value picks the video template. The
     * placeholder is the sender from getDisplayName with no default name, so it becomes "you" for
     * the current user and the raw sender id for anyone else.
     */
    @McAspect
    public static String getGroupCreateTip(Context context, int chatType, @NonNull IMMessage im) {
        if (chatType == 2) {
            return String.format(StringUtils.getStringByName(context, "av_chat_group_create_audio_tip"),
                    getDisplayName(context, im.getFId(), im.getfApp(), null));
        } else {
            return String.format(StringUtils.getStringByName(context, "av_chat_group_create_video_tip"),
                    getDisplayName(context, im.getFId(), im.getfApp(), null));
        }
    }

    /**
     * Picks audio or video the same way as getGroupCreateTip (2 is audio, anything else is video)
     * and names the sender with no nickname fallback, so other users appear by id.
     */
    @McAspect
    public static String getGroupInviteTip(Context context, int chatType, @NonNull IMMessage im) {
        if (chatType == 2) {
            return String.format(StringUtils.getStringByName(context, "av_chat_group_invite_audio_tip"),
                    getDisplayName(context, im.getFId(), im.getfApp(), null));
        } else {
            return String.format(StringUtils.getStringByName(context, "av_chat_group_invite_video_tip"),
                    getDisplayName(context, im.getFId(), im.getfApp(), null));
        }
    }

    /**
     * Only the new creator is named. getDisplayName gives "you" when newCreatorUid is the current
     * user and appkey is null or equal to the SDK app key. Otherwise it uses nick when non-empty,
     * and falls back to newCreatorUid.
     */
    @McAspect
    public static String getCreatorChangedTip(Context context, String appkey, String uid, String newCreatorUid, String nick) {
        return String.format(StringUtils.getStringByName(context, "group_creator_change"),
                getDisplayName(context, newCreatorUid, appkey, nick));
    }

    @McAspect
    public static String getGroupInfoChangeTip(Context context, @NonNull IMMessage im) {
        // This check compares only the sender id with the current uid, with no app key test, so a
        // matching id always yields the "you" form.
        if (TextUtils.equals(im.getFId(), MucSdk.uid())) {//自己修改
            return String.format(StringUtils.getStringByName(context, "group_info_change"),
                    StringUtils.getStringByName(context, "you"));
        } else {
            return String.format(StringUtils.getStringByName(context, "group_info_change"),
                    getDisplayName(context, im.getFId(), im.getfApp(), im.getFName()));
        }
    }

    /**
     * Randomly chosen by randomHeadPic; the six entries give indices 0 to 5.
     */
    public static final String[] GROUP_HEAD_PICS = {"group_head_01", "group_head_02", "group_head_03", "group_head_04", "group_head_05", "group_head_06"};

    /**
     * Formats a string resource with positional arguments taken from the optional "args" array of
     * a notification body. For example, {"args":[3,"Ann"]} becomes getString(resId, 3, "Ann"), and
     * a body with no "args" key uses an empty array.
     */
    public static String getFormattedResString(Context context, JsonObject bodyObject, int resId) {
        JsonArray array;
        if (bodyObject.has("args")) {
            array = bodyObject.getAsJsonArray("args");
        } else {
            array = new JsonArray();
        }
        int len = array.size();
        Object[] args = new Object[len];
        for (int i = 0; i < args.length; i++) {
            // Fails if an element is a JSON object, array or null. Inside getNotice that failure
            // is caught and the unknown-type text is shown instead.
            JsonPrimitive tmp = array.get(i).getAsJsonPrimitive();
            if (tmp.isNumber()) {
                // Numbers become int, so 2.7 becomes 2. A boolean primitive matches neither branch
                // and leaves its slot null.
                args[i] = tmp.getAsInt();
            } else if (tmp.isString()) {
                args[i] = tmp.getAsString();
            }
        }
        // With no arguments the resource is returned unformatted, so a literal percent sign in
        // that text is not treated as a format specifier.
        return len > 0 ? context.getString(resId, args) : context.getString(resId);
    }

    /**
     * Returns null when the body is null or is not a valid JSON object; the parse error is only
     * logged. Callers take null as "no usable body" and fall back to other text.
     */
    public static JSONObject parseBodyJson(@NonNull IMMessage userMessage) {
        JSONObject bodyObject = null;
        try {
            if (userMessage.getBody() != null) {
                bodyObject = new JSONObject(userMessage.getBody());
            }
        } catch (JSONException e) {
            MLog.e(e);
        }
        return bodyObject;
    }

    /**
     * Joins the display names of the accounts listed in the body into one string and places it in
     * textFormat. Returns null only when the body cannot be parsed, and getNotice then shows the
     * unknown-type text.
     */
    @Nullable
    public static String formatAccountListTip(@NonNull Context context, @NonNull IMMessage userMessage, @NonNull String textFormat) {
        JSONObject bodyObject = parseBodyJson(userMessage);
        if (bodyObject != null) {
            // The three arrays are read in parallel by index. The app key and nickname arrays are
            // optional, while accounts is read directly.
            JSONArray accountArray = bodyObject.optJSONArray("accounts");
            JSONArray accountAppkeyArray = bodyObject.optJSONArray("account_appkeys");
            JSONArray accountNicknameArray = bodyObject.optJSONArray("account_nicknames");
            StringBuilder usernamesBuilder = new StringBuilder();
            for (int i = 0; i < accountArray.length(); i++) {
                String account = accountArray.optString(i);
                // optString(i) returns an empty string when the index is past the end of the
                // array. A short app key array therefore gives "" rather than null, and "" then
                // has to equal the SDK app key for the "you" match.
                String accountAppkey = accountAppkeyArray == null ? null : accountAppkeyArray.optString(i);
                String nickname = accountNicknameArray == null ? null : accountNicknameArray.optString(i);

                // The current user is shown as "you" when the account id matches and either no app
                // key is given for that index or the key equals the SDK app key. Otherwise a
                // missing or empty nickname falls back to the account id.
                if (TextUtils.equals(account, MucSdk.uid()) && (accountAppkey==null||TextUtils.equals(accountAppkey, MucSdk.appKey()))) {
                    nickname = StringUtils.getStringByName(context, "you");
                } else if (TextUtils.isEmpty(nickname)) {
                    nickname = account;
                }

                usernamesBuilder.append(nickname).append("、");
            }
            // Drops the trailing separator. For accounts ["a","b"] with nicknames ["Ann",""], the
            // loop builds "Ann、b、" and this passes "Ann、b" to the template.
            return String.format(textFormat, usernamesBuilder.substring(0, usernamesBuilder.length() - 1));
        }
        return null;
    }

    /**
     * Precedence is: current user becomes the localized "you", then a non-empty defaultName, then
     * the raw uid. A null appKey counts as a match, so uid "u1" with appKey null gives "you" when
     * the current uid is "u1", and gives "Bob" for defaultName "Bob" otherwise.
     */
    public static String getDisplayName(final Context context, final String uid, final String appKey, final String defaultName) {
        if (TextUtils.equals(MucSdk.uid(), uid) && (appKey==null||TextUtils.equals(appKey, MucSdk.appKey()))) {
            return StringUtils.getStringByName(context, "you");
        } else if (!TextUtils.isEmpty(defaultName)) {
            return defaultName;
        }
        return uid;
    }

    /**
     * 返回通知消息要显示的内容
     */
    public static CharSequence getNotice(Context context, @NonNull IMMessage userMessage) {
        userMessage.serial();
        MessageType.SubType subType = userMessage.getMessageSubType();
        // Any subtype without a case, and any case that reaches break, ends at the unknown-type
        // text at the bottom.
        switch (subType) {
            case MESSAGE_NOTIFICATION_NORMAL_LOCAL:
            case MESSAGE_NOTIFICATION_LOCAL: {
                // The local notification subtypes carry a Gson body element. Anything other than a
                // JSON object skips straight to the unknown-type text.
                JsonElement element = (JsonElement) userMessage.getBodyElement();
                if (element != null && element.isJsonObject()) {
                    try {
                        JsonObject object = element.getAsJsonObject();
                        // The keys are tried in a fixed order: htmlContent, content,
                        // htmlStringRes, stringRes. The first one present decides the text, and
                        // HTML text is shown with its links not underlined.
                        if (object.has("htmlContent")) {
                            return withoutUrlUnderline(Html.fromHtml(object.get("htmlContent").getAsString()));
                        }
                        if (object.has("content")) {
                            return object.get("content").getAsString();
                        }
                        // A missing resource key counts as 0, and 0 means "not given". If neither
                        // resource id is non-zero, control reaches the break and the unknown-type
                        // text.
                        int htmlStringRes = object.has("htmlStringRes") ? object.get("htmlStringRes").getAsInt() : 0;
                        int stringRes = object.has("stringRes") ? object.get("stringRes").getAsInt() : 0;
                        if (htmlStringRes != 0) {
                            return withoutUrlUnderline(Html.fromHtml(getFormattedResString(context,object, htmlStringRes)));
                        } else if (stringRes != 0) {
                            return getFormattedResString(context, object,stringRes);
                        }

                    } catch (Throwable e) {
                        // Any failure here, such as a wrong value type, an unknown resource id or
                        // an args mismatch, gives the unknown-type text instead of throwing.
                        return context.getString(R.string.mc_chat_unknown_type);
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED:
            case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED: {//群成员被移除/某人退出群
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    String fApp = object.optString("fApp");
                    String fromUid = object.optString("from");
                    String fromNick = object.optString("nick_in_team");
                    String operNick = object.optString("operator_nick");
                    String operator=object.optString("operator");
                    String groupName = object.optString("teamname");
                    // When the body has no team nickname, the name is looked up in the local user
                    // cache only, with no network call. If the cache has no such user, the
                    // nickname stays empty and getDisplayName falls back to the uid.
                    if (TextUtils.isEmpty(fromNick)) {
                        BaseOrganizationUser user=OrgDaoFactory.getUserDao(context).getUserFromCache(fromUid, fApp);
                        if (user != null)
                        fromNick = user.getName();
                    }

                    // A reason of 1 picks the "removed" templates and any other value (0 when the
                    // key is missing) picks the "left group" template.
                    int reason = object.optInt("reason");
                    // optString returns "" for a missing "from", which never equals the current
                    // uid, so such bodies take the branch for other users.
                    if (!fromUid.equals(MucSdk.uid())) {
                        if (reason == 1) {
                            // A removed account whose app key equals the configured group
                            // assistant key gets the assistant-specific text. For any other
                            // account, the second placeholder is "you" when the operator is the
                            // current user and the generic admin label when operator_nick is
                            // empty.
                            if (TextUtils.equals(BuildConfigHelper.string("group_assistant_app_key"),fApp))
                                return String.format(StringUtils.getStringByName(context, "p_session_group_assistant_removed_tips"), getDisplayName(context, fromUid, fApp, fromNick));
                            else
                            return String.format(StringUtils.getStringByName(context, "group_member_removed_new"),
                                    getDisplayName(context, fromUid, fApp, fromNick),
                                    (operator.equals(MucSdk.uid())) ? StringUtils.getStringByName(context, "you") :
                                            operNick.equals("") ? context.getString(R.string.groups_admin) :
                                                    getDisplayName(context, fromUid,fApp, operNick));
                        } else {
                            return String.format(StringUtils.getStringByName(context, "group_p2p_leaved"), getDisplayName(context, fromUid, fApp, fromNick));
                        }
                    } else {
                        // When the current user is the one removed or leaving, no names are looked
                        // up, and only the reason chooses the template.
                        if (reason == 1) {
                            return String.format(StringUtils.getStringByName(context, "group_member_removed"), StringUtils.getStringByName(context, "you"));
                        } else {
                            return String.format(StringUtils.getStringByName(context, "group_p2p_leaved"), StringUtils.getStringByName(context, "you"));
                        }
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED: {//自己加入群情况
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    // A missing "owner" gives "", so such bodies show the "joined group" text
                    // rather than the "created group" text.
                    String teamCreater = object.optString("owner");
                    if (teamCreater.equals(MucSdk.uid())) {
                        return context.getString(R.string.message_you_have_create_group);
                    }
                    return context.getString(R.string.message_you_have_join_in_group);
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED:
                // The body is only checked for parseability here. The tip itself is built from the
                // message's own sender id and name.
                if (parseBodyJson(userMessage) != null) {
                    return getGroupInfoChangeTip(context, userMessage);
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED: {//群成员成员被邀请（其他别人被邀请进群）
                // This case reads the raw body with Gson rather than through parseBodyJson, using
                // three parallel arrays: member ids, team nicknames and optional app keys.
                JsonObject object = NBSGsonInstrumentation.fromJson(new Gson(), userMessage.getBody(), JsonObject.class);
                JsonArray fromArray = object.getAsJsonArray("fAppArr");
                JsonArray froms =object.getAsJsonArray("fromArr");
                JsonArray nicks = object.getAsJsonArray("nick_in_teamArr");
                JsonElement  inviterNick = object.get("inviter_nick");
                JsonElement  inviter = object.get("inviter");
                String inviterNickName="";
                String inviterUid="";
                // The inviter is used only when both inviter keys are present. Otherwise both stay
                // empty and the templates without an inviter are chosen below.
                if ((inviterNick!=null)&&(inviter!=null)) {
                    inviterNickName = inviterNick.getAsString();
                    inviterUid = inviter.getAsString();
                }
                // fromArr and nick_in_teamArr must be non-empty and the same length. fAppArr, when
                // present, is indexed in parallel, so it must be at least that long. Otherwise the generic
                // template is shown with an empty name list.
                if (froms!=null&&nicks!=null&&nicks.size()>0&&froms.size()>0&&froms.size()==nicks.size()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds a "、"-separated list of added members in the order of fromArr.
                        for (int i = 0; i < froms.size(); i++) {
                        String from = froms.get(i).getAsString();
                        String nick= nicks.get(i).getAsString();
                        String fromAppkey= fromArray == null ? null : fromArray.get(i).getAsString();
                        if (TextUtils.isEmpty(nick)) {
                            // An empty nickname is filled from the local user cache when that
                            // member is cached there.
                            BaseOrganizationUser user = OrgDaoFactory.getUserDao(context).getUserFromCache(from, fromAppkey);
                            if (user != null)
                                nick = user.getName();
                        }
                        // This comparison uses the IM client's username rather than the SDK uid. A
                        // matching member is listed as "you" whatever nickname the body gives.
                        if (TextUtils.equals(from, MIMClient.getUsername())) {
                            stringBuilder.append(StringUtils.getStringByName(context, "you")).append("、");
                        } else {
                            if (TextUtils.isEmpty(nick)) {
                                stringBuilder.append(from).append("、");
                            } else {
                                stringBuilder.append(nick).append("、");
                            }
                        }
                    }
                        // More than 30 added members uses the bulk template, which skips both the
                        // assistant check and the inviter check. For 31 members, all 31 names
                        // still go into it.
                        if (froms.size() > 30){
                            return  String.format(StringUtils.getStringByName(context,"p_session_group_member_addeds"),
                                    stringBuilder.substring(0, stringBuilder.length() - 1));
                        }
                        else {
                            // The assistant template applies only when fAppArr has exactly one
                            // entry equal to the configured assistant key. A single added
                            // assistant shows, for example, the assistant "added" text with its
                            // one name.
                            if (fromArray!=null && fromArray.size()==1) {
                                String fromAppkey = fromArray.get(0).getAsString();
                                if (TextUtils.equals(BuildConfigHelper.string("group_assistant_app_key"),fromAppkey))
                                    return String.format(StringUtils.getStringByName(context, "p_session_group_assistant_added_tips"), stringBuilder.substring(0, stringBuilder.length() - 1));
                                else {
                                    // With both inviter fields present, the inviter slot shows
                                    // "you" when the inviter is the current user and the inviter's
                                    // nickname otherwise. Without them, the plain "members added"
                                    // template gets only the name list.
                                    if (!TextUtils.isEmpty(inviterNickName) && !TextUtils.isEmpty(inviterUid))
                                        return String.format(StringUtils.getStringByName(context, "group_member_added_new"),
                                                (inviterUid.equals(MucSdk.uid())) ? StringUtils.getStringByName(context, "you") : inviterNickName, stringBuilder.substring(0, stringBuilder.length() - 1));
                                    else
                                        return String.format(StringUtils.getStringByName(context, "group_member_added"),
                                                stringBuilder.substring(0, stringBuilder.length() - 1));
                                }
                            }
                            else {
                                // Same inviter logic as the single-app-key branch, for bodies with
                                // no fAppArr or with more than one app key.
                                if (!TextUtils.isEmpty(inviterNickName) && !TextUtils.isEmpty(inviterUid))
                                    return String.format(StringUtils.getStringByName(context, "group_member_added_new"),
                                            (inviterUid.equals(MucSdk.uid())) ? StringUtils.getStringByName(context, "you") : inviterNickName, stringBuilder.substring(0, stringBuilder.length() - 1));
                                else
                                    return String.format(StringUtils.getStringByName(context, "group_member_added"),
                                            stringBuilder.substring(0, stringBuilder.length() - 1));
                            }
                        }
                }

                // Reached when the id and nickname arrays are missing, empty or of different
                // lengths; the template gets an empty name list.
                return String.format(StringUtils.getStringByName(context, "group_member_added"),"");
            }

            case MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED: {
                // A body that cannot be parsed gives null here, which falls through to the
                // unknown-type text.
                String bodyText = formatAccountListTip(context, userMessage, StringUtils.getStringByName(context, "group_manager_added"));
                if (!TextUtils.isEmpty(bodyText)) {
                    return bodyText;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED: {
                String bodyText = formatAccountListTip(context, userMessage, StringUtils.getStringByName(context, "group_manager_removed"));
                if (!TextUtils.isEmpty(bodyText)) {
                    return bodyText;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED: {
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    // The null default (rather than "") lets getDisplayName treat a missing fApp
                    // as a match on uid alone.
                    String appkey = object.optString("fApp", null);
                    String from = object.optString("from");
                    String to = object.optString("to");
                    String nick = object.optString("nick_in_team");
                    // "to" is the account that becomes creator, and that is the only account named
                    // in the tip.
                    return getCreatorChangedTip(context, appkey, from, to, nick);
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
                return StringUtils.getStringByName(context, "group_dismiss");
            case MESSAGE_NOTIFICATION_GROUP_CREATE:
                return context.getString(R.string.message_you_have_create_group_chat);
            case MESSAGE_NOTIFICATION_GROUP_AV_CHAT:
                // A body that cannot be parsed makes parseBodyJson return null. The exception from
                // reading it is caught here and logged, and the message ends at the unknown-type
                // text.
                try {
                    JSONObject object = parseBodyJson(userMessage);
                    String action = object.optString("operation");
                    // A missing roomType counts as 1 and so picks the video templates; only 2
                    // picks audio.
                    int chatType = object.optInt("roomType", 1);
                    // The recognized operations are CREATE, END, INVITE or REDIAL, and KICK_OUT.
                    // Any other value falls through to the unknown-type text, and each recognized
                    // one names the message sender.
                    if (TextUtils.equals(action, "CREATE")) {
                        return getGroupCreateTip(context, chatType, userMessage);
                    } else if (TextUtils.equals(action, "END")) {
                        if (chatType == 2) {
                            return String.format(StringUtils.getStringByName(context, "av_chat_group_end_audio_tip"),
                                    getDisplayName(context, userMessage.getFId(), userMessage.getfApp(), null));
                        } else {
                            return String.format(StringUtils.getStringByName(context, "av_chat_group_end_video_tip"),
                                    getDisplayName(context, userMessage.getFId(), userMessage.getfApp(), null));
                        }
                    } else if (TextUtils.equals(action, "INVITE") || TextUtils.equals(action, "REDIAL")) {
                        return getGroupInviteTip(context, chatType, userMessage);
                    } else if (TextUtils.equals(action, "KICK_OUT")) {
                        if (chatType == 2) {
                            return String.format(StringUtils.getStringByName(context, "av_chat_group_kick_out_audio_tip"),
                                    getDisplayName(context, userMessage.getFId(), userMessage.getfApp(), null));
                        } else {
                            return String.format(StringUtils.getStringByName(context, "av_chat_group_kick_out_video_tip"),
                                    getDisplayName(context, userMessage.getFId(), userMessage.getfApp(), null));
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE: {
                //邀请好友
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    String applyUid = object.optString("from");
                    String nickInTeam = object.optString("nick_in_team");
                    String teamId = object.optString("team_id");
                    String groupName = object.optString("teamname");
                    // When the body has no group name, the locally cached team is used. A lookup
                    // failure is printed and the name stays "", so the text ends right after the
                    // "applies to join" phrase.
                    if (TextUtils.isEmpty(groupName)) {
                        TeamInfo groupInfo = null;
                        try {
                            groupInfo = GroupManager.get().getTeam(teamId, DataFetchType.LOCAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (groupInfo != null)
                            groupName = groupInfo.getName();
                    }
                    // The applicant is shown by team nickname or else by uid, with no "you"
                    // substitution, and the text is joined by concatenation rather than a format
                    // template.
                    String applyName = applyUid;
                    if (!TextUtils.isEmpty(nickInTeam)) applyName = nickInTeam;
                    return applyName + context.getString(R.string.group_apply_join) + groupName;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE: {//拒绝邀请好友
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    String fApp = object.optString("fApp", null);
                    String applyUid = object.optString("from");
                    String operator = object.optString("operator");
                    String nickInTeam = object.optString("nick_in_team");
                    String groupName = object.optString("teamname");
                    // The operator counts as the current user when it equals either
                    // "username@appKey" or the bare username; only then is the "you rejected"
                    // template used.
                    if (TextUtils.equals(operator, MIMClient.getUsername()+"@"+ MIMClient.getAppKey())||TextUtils.equals(operator,MIMClient.getUsername())) {
                        return String.format(StringUtils.getStringByName(context, "group_you_reject_invite"), getDisplayName(context, applyUid, fApp, nickInTeam));
                    } else {
                        // Another operator's rejection also names the group, which is "" when the
                        // body lacks teamname.
                        return String.format(StringUtils.getStringByName(context, "group_other_reject_invite"), getDisplayName(context, applyUid, fApp, nickInTeam), groupName);
                    }

                }
                break;
            }

            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2: {
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    JSONArray array = object.optJSONArray("files");
                    // 获取最近一条消息的发送者名称
                    String fromUid = TextUtils.equals(userMessage.getFId(), MucSdk.uid()) ?
                            StringUtils.getStringByName(context, "you") : TextUtils.isEmpty(object.optString("fName")) ? userMessage.getFName() : object.optString("fName");
                    // 如果存在最近一条撤回的文件消息信息
                    if (array != null && array.length() > 0) {
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"),
                                fromUid, array.toString().length() > 2 ? array.toString().substring(1, array.toString().length() - 1) : "");
                    }
                    // sharefiles_name is also stripped of its first and last character, as a
                    // bracketed list would be. A value of two characters or fewer gives an empty
                    // list.
                    String sharefiles_name = object.optString("sharefiles_name");
                    if(!TextUtils.isEmpty(sharefiles_name)){
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"),
                                fromUid, sharefiles_name.length() > 2 ? sharefiles_name.substring(1, sharefiles_name.length() - 1) : "");
                    }
                    // Reached only when neither file field is present, so this is a plain recall
                    // of a message rather than a recall of files.
                    SidType type = SidManager.get().getType(userMessage.getSId());
                    // The current user's own recall takes priority over the session type. A group
                    // chat recall by someone else names that sender, and any other session gets
                    // the generic recall text.
                    if (userMessage.isSender()) {
                        return StringUtils.getStringByName(context, "you_msg_recall");
                    }
                    if (type == SidType.GROUPCHAT) {
                        return String.format(StringUtils.getStringByName(context, "msg_recall"), userMessage.getFName());
                    }
                    return StringUtils.getStringByName(context, "mc_h_withdrawed_message");
                }
                break;
            }

            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                // This subtype carries an ElementGroupBulletin body element. Its content is shown
                // after the localized bulletin prefix, and a null element gives the unknown-type
                // text.
                ElementGroupBulletin notice = (ElementGroupBulletin) userMessage.getBodyElement();
                if (notice != null) {
                    return context.getString(R.string.message_session_type_bulletin) + notice.getContent();
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED: {
                return StringUtils.getStringByName(context, "group_announce_delete");
            }
            case MESSAGE_NOTIFICATION_GROUP_FILE_ADDED: {
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    //判断是自己还是对方上传文件
                    if (TextUtils.equals(userMessage.getFId(), MucSdk.uid())) {
                        return   String.format(StringUtils.getStringByName(context, "group_file_post_myself"),
                                object.optJSONObject("team_sharefile").optString("file_name"));
                    } else {
                        // Another uploader is named by the message sender name, or by sender id
                        // when that name is empty.
                        String userName = TextUtils.isEmpty(userMessage.getFName()) ? userMessage.getFId() : userMessage.getFName();
                        return  String.format(StringUtils.getStringByName(context, "group_file_post"), userName,
                                object.optJSONObject("team_sharefile").optString("file_name"));
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED: {
                //判断是自己还是对方删除文件
                String userNamePrefix = TextUtils.isEmpty(userMessage.getFName()) ? userMessage.getFId() : userMessage.getFName();
                if (TextUtils.equals(userMessage.getFId(), MucSdk.uid())) {
                    JSONObject object = parseBodyJson(userMessage);
                    if (object != null) {
                        String sharefiles_name = object.optString("sharefiles_name");
                        // The current user's deletion shows only the file list, with the same
                        // first-and-last-character stripping as the recall case.
                        return String.format(StringUtils.getStringByName(context, "mc_group_file_delete_yourself"),
                                sharefiles_name.length() > 2 ? sharefiles_name.substring(1, sharefiles_name.length() - 1) : "");
                    } else {
                        // An unparseable body still gives the deletion text, with an empty file
                        // list rather than the unknown-type text.
                        return String.format(StringUtils.getStringByName(context, "mc_group_file_delete_yourself"), "");
                    }
                } else {
                    JSONObject object = parseBodyJson(userMessage);
                    if (object != null) {
                        userNamePrefix = TextUtils.isEmpty(userMessage.getFName()) ? userMessage.getFId() : userMessage.getFName();
                        String sharefiles_name = object.optString("sharefiles_name");
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"), userNamePrefix,
                                sharefiles_name.length() > 2 ? sharefiles_name.substring(1, sharefiles_name.length() - 1) : "");
                    } else {
                        // Another user's deletion is named even when the body cannot be parsed;
                        // only the file list is left empty.
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"), userNamePrefix, "");
                    }
                }
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED: {
                return StringUtils.getStringByName(context, "group_member_info_changed");
            }
            case MESSAGE_NOTIFICATION_GROUP_NEW: {
                return StringUtils.getStringByName(context, "new_group_added");
            }
            case MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE: {
                //同意邀请好友
                JSONObject object = parseBodyJson(userMessage);
                if (object != null) {
                    String fApp = object.optString("fApp", null);
                    String applyUid = object.optString("from");
                    String operator = object.optString("operator");
                    String nickInTeam = object.optString("nick_in_team");
                    String groupName = object.optString("teamname");
                    if (TextUtils.equals(operator, MIMClient.getUsername()+"@"+ MIMClient.getAppKey())||TextUtils.equals(operator,MIMClient.getUsername())) {
                        return String.format(StringUtils.getStringByName(context, "group_you_accept_invite"), getDisplayName(context, applyUid, fApp, nickInTeam));
                    } else {
                        return String.format(StringUtils.getStringByName(context, "group_other_accept_invite"), getDisplayName(context, applyUid, fApp, nickInTeam), groupName);
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_CREATE_PRIVATE: {
                // The raw body string is shown as the notification text itself.
                return userMessage.getBody();
            }
            case MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE: {
                // The sender sees the "you pinned" text, and others see the sender name followed
                // by the pinned phrase. An empty result falls back to the unknown-type text.
                String message = userMessage.isSender() ? context.getString(R.string.p_session_group_top_message_self_add_tip) : userMessage.getFName() + context.getString(R.string.p_session_group_top_message_other_add_tip);
                return TextUtils.isEmpty(message) ? context.getString(R.string.mc_chat_unknown_type) : message;
            }
            case MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED: {
                String message = userMessage.isSender() ? context.getString(R.string.p_session_group_top_message_self_del_tip) : userMessage.getFName() + context.getString(R.string.p_session_group_top_message_other_del_tip);
                return TextUtils.isEmpty(message) ? context.getString(R.string.mc_chat_unknown_type) : message;
            }
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE: {
                StringBuilder builder = new StringBuilder();
                // With a topic id, the text is "[topic label]" plus the title stored in the local
                // database, or "" if no row exists. Without an id, only "[topic label]" is shown.
                String topicId = TopicAnalysisUtil.messageHandleTopic(userMessage);
                if (!TextUtils.isEmpty(topicId)) {
                    try {
                        TopicInfo topicInfo = ImDatabase.get().getTopicDao().getTopicById(topicId);
                        if (topicInfo != null) {
                            builder.append("[").append(context.getString(R.string.group_topic)).append("]");
                            builder.append(topicInfo.getTitle());
                        }
                    } catch (SQLException ex) {
                        // A database error is rethrown unchecked, so it reaches the caller of
                        // getNotice rather than giving the fallback text.
                        throw new RuntimeException(ex);
                    }
                } else {
                    builder.append("[").append(context.getString(R.string.group_topic)).append("]");
                }
                return builder.toString();
            }
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY: {
                // All four reply subtypes share one fixed subtitle, whatever the reply's content.
                StringBuilder builder = new StringBuilder();
                builder.append(context.getString(R.string.group_topic_reply_session_sub_title));
                return builder.toString();
            }
        }
        // Shared fallback for unhandled subtypes and for cases whose body lacked what they needed.
        return context.getString(R.string.mc_chat_unknown_type);
    }

    /**
     * 去掉文本中链接的下划线
     */
    public static CharSequence withoutUrlUnderline(CharSequence text) {
        // Copies the text into a new builder so the caller's text is left unchanged. The result
        // keeps every span except the link spans, which are replaced below.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        // getSpans returns a fixed array taken at this point, so the replacement spans added in
        // the loop are not visited again.
        URLSpan[] urls = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            // Each link is replaced by a span with the same URL, range and flags. The default link
            // styling is applied first and then only the underline is turned off, so the link
            // color and click behavior stay.
            strBuilder.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, strBuilder.getSpanStart(span), strBuilder.getSpanEnd(span), strBuilder.getSpanFlags(span));
            // The original span is removed after its replacement is placed, because the start, end
            // and flags are read from it in the call above.
            strBuilder.removeSpan(span);
        }
        return strBuilder;
    }

    /**
     * 某些信息需要通过网络获取额外信息，例如用户信息，阻塞获取后写回消息
     */
    @Deprecated
    @WorkerThread
    public static void prepareForNotice(final Context context, @NonNull final IMMessage userMessage) {
        // The message is serialized first so that its subtype and body element can be read below.
        ImMessageFileHelper.serial(userMessage);
        // For these subtypes the missing name lives inside the body (nick_in_team, or
        // account_nicknames for manager changes), so it is filled there.
        if (userMessage.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP
                && (userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT
        )
        ) {
            final JsonElement element = (JsonElement) userMessage.getBodyElement();
            if (element != null && element.isJsonObject()) {
                final JsonObject object = element.getAsJsonObject();
                // Each field is read only when its key is present. JSON null values or non-string
                // values would fail in getAsString.
                String tmpNick = object.get("nick_in_team") == null ? null : object.get("nick_in_team").getAsString();
                String tmpUid = object.get("from") == null ? null : object.get("from").getAsString();
                String tmpAppkey = object.get("fApp") == null ? null : object.get("fApp").getAsString();
                final JsonArray tmpNicknames = object.get("account_nicknames") == null ? null : object.get("account_nicknames").getAsJsonArray();
                final JsonArray tmpAppkeys = object.get("account_appkeys") == null ? null : object.get("account_appkeys").getAsJsonArray();
                final JsonArray tmpAccounts = object.get("accounts") == null ? null : object.get("accounts").getAsJsonArray();
                // For manager changes only the first account is looked up, and its nickname goes
                // into index 0 of account_nicknames. Other accounts keep their names from the
                // body.
                final boolean isMultiple = userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED
                        || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED;
                if (isMultiple) {
                    tmpNick = tmpNicknames == null ? null : tmpNicknames.get(0).getAsString();
                    tmpUid = tmpAccounts == null ? null : tmpAccounts.get(0).getAsString();
                    tmpAppkey = tmpAppkeys == null ? null : tmpAppkeys.get(0).getAsString();
                }
                // A network lookup runs only when no nickname is already known.
                if (TextUtils.isEmpty(tmpNick)) {

                    // blockingSubscribe holds the calling thread until the request succeeds or
                    // fails, which is why this method must not run on the main thread.
                    Organization.getInstance(context).getUser(
                            OrgRequestHeaderBuilder.min(),
                            tmpUid,
                            tmpAppkey).blockingSubscribe(
                            new OrgObserver<OrganizationUser>(context) {
                                @Override
                                public void onFailed(Throwable e) {
                                    // On failure the error is logged and the body is left as it
                                    // was, so getNotice later falls back to ids.
                                    MLog.e(e);
                                }

                                @Override
                                public void onSuccess(OrganizationUser organizationUser) {
                                    if (!isMultiple) {
                                        // Writes the common name into the same JsonObject held by
                                        // the message's body element, so getNotice can read it
                                        // later from that element.
                                        object.addProperty("nick_in_team", organizationUser.getCn());
                                    } else {
                                        // Without a nicknames array, a one-element array is
                                        // created. Otherwise index 0 is overwritten, and both
                                        // paths store the array under account_nicknames.
                                        if (tmpNicknames == null) {
                                            JsonArray jsonArray = new JsonArray();
                                            jsonArray.add(organizationUser.getCn());
                                            object.add("account_nicknames", jsonArray);
                                        } else {
                                            tmpNicknames.set(0, new JsonPrimitive(organizationUser.getCn()));
                                            object.add("account_nicknames", tmpNicknames);
                                        }
                                    }
                                }
                            });

                }

            }
        }
        else if (userMessage.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP
                && (userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE
                || userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE)) {
            // File deletions post a ShareFileDeleteEvent with the raw body before any name lookup,
            // and whether or not a lookup happens.
            if (userMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED) {
                EventBus.getDefault().post(new ShareFileDeleteEvent(userMessage.getBody()));
            }
            // The sender name is fetched only when it is empty, and is stored directly on the
            // message through setFName.
            if (TextUtils.isEmpty(userMessage.getFName())) {
                Organization.getInstance(context)
                        .getUser(
                                OrgRequestHeaderBuilder.min(), userMessage.getFId(),
                                userMessage.getfApp()).blockingSubscribe(
                        new OrgObserver<OrganizationUser>(context) {
                            @Override
                            public void onFailed(Throwable e) {
                                MLog.e(e);
                            }

                            @Override
                            public void onSuccess(OrganizationUser organizationUser) throws Exception {
                                // The common name becomes the message's sender name, which the
                                // file, recall and top-message texts in getNotice read.
                                userMessage.setFName(organizationUser.getCn());
                            }
                        });
            }
        }

    }

    /**
     * 随机指派一个群头像
     */
    public static String randomHeadPic() {
        // Each call makes a new Random. nextInt(length) gives an index from 0 to 5, so every name
        // in GROUP_HEAD_PICS has the same chance.
        Random random = new Random();
        int index = random.nextInt(GroupUtil.GROUP_HEAD_PICS.length);
        return GroupUtil.GROUP_HEAD_PICS[index];
    }

}
