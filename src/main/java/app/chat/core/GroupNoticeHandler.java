/*
 * Sorts incoming group notification messages by subtype, applies each one's effect to the local
 * team, member, topic, message and session stores, and tells the registered listeners through
 * ListenerHub. handleNotice is the entry point: it runs handleGroupNotice, which may append the
 * notice to the caller's batch list, and when that call returns true it also adds the notice to
 * the caller's save list and to pendingNotices for a later dispatchPendingNotices call. Offline
 * notices skip listener calls in most cases and skip store writes in some, but still go through
 * the list and save logic. The two topic maps let a topic notice and its cancel notice find each
 * other whichever arrives first. The static ignore set, shared by every instance, makes three
 * subtypes skip their work for the teams it holds.
 */
package app.chat.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.listener.TeamNoticeListener;
import com.drarezo.im.api.listener.TeamPrivateListener;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.CollectionUtil;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.core.ImSessionCore;

import app.im.database.ImDatabase;
import app.chat.impl.TeamMessageOps;
import app.chat.session.SessionHelper;
import app.chat.util.JsonUtils;

import io.reactivex.functions.Consumer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * 群通知处理
 *
 */
public class GroupNoticeHandler {
    /**
     * Static, so one set serves every handler instance; the synchronized wrapper locks each single
     * add, remove, contains or clear call. It is read only for P2P_JOINED, MANAGER_ADDED and
     * MANAGER_REMOVED, where a match breaks out of the case before any store write or listener
     * call. The notice then keeps its default flags and is still listed and saved.
     */
    public static final Set<String> ignoredTeamIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Notices accepted by handleNotice, read by dispatchPendingNotices. Nothing in this class
     * empties it, so whoever owns the handler decides when queued notices are dropped; until then
     * each dispatch call delivers them again.
     */
    public final List<IMMessage> pendingNotices = new ArrayList<>();
    /**
     * Cancel notices whose topic text was found neither in the topic table nor in
     * topicDeleteNotices, keyed by that text. A later topic notice with the same text finds its
     * key here and is hidden with visible 0. Entries are not removed after a match.
     */
    public final Map<String, IMMessage> topicMessages = new HashMap<>();
    /**
     * Topic notices keyed by their text, kept so that a later cancel can hide the matching entry
     * of imMessageList by mid. None of the three instance collections is synchronized, so they are
     * shared by every call on the same handler.
     */
    public final Map<String, IMMessage> topicDeleteNotices = new HashMap<>();

    /** 添加一个群到忽略列表 */
    public static void addIgnoredTeam(String teamId) {
        ignoredTeamIds.add(teamId);
    }

    /** 清空被忽略的群列表 */
    public static void clearIgnoredTeams() {
        ignoredTeamIds.clear();
    }

    /**
     * Plain membership test on the shared set; an id is ignored from the moment addIgnoredTeam
     * runs until removeIgnoredTeam or clearIgnoredTeams.
     */
    public static boolean isIgnoredTeam(String teamId) {
        return ignoredTeamIds.contains(teamId);
    }

    /**
     * Returns true only when the id was in the set, so a caller can tell whether anything was
     * removed.
     */
    public static boolean removeIgnoredTeam(String teamId) {
        return ignoredTeamIds.remove(teamId);
    }

    /**
     * Classifies an AV chat notice and returns whether the caller should list and save it. Because
     * && binds tighter than ||, CREATE and END count whatever the targets, while INVITE, REDIAL
     * and KICK_OUT count only when targetUserIds holds the current username. For example, INVITE
     * with targets [a, b] gives true for user b and false for user c. Online notices are then sent
     * to every MessageListener's avNotice; offline ones return before that. An exception is logged
     * and the value isHuman held at that point is returned.
     */
    private boolean handleAvChatNotice(IMMessage imMessage) {
        boolean isHuman = false;
        try {
            JsonElement element = (JsonElement) imMessage.getBodyElement();
            if (element != null && element.isJsonObject()) {
                JsonObject content = element.getAsJsonObject();
                String operation = JsonUtils.getString(content, "operation");
                String roomId = JsonUtils.getString(content, "roomId");
                JsonElement userIdsJsonElement = JsonUtils.getJsonArray(content, "targetUserIds");
                ArrayList<String> targetUserIds = new Gson().fromJson(userIdsJsonElement, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (ImTextUtils.equals(operation, "CREATE")
                        || ImTextUtils.equals(operation, "END")
                        || (ImTextUtils.equals(operation, "INVITE") || ImTextUtils.equals(operation, "REDIAL") || ImTextUtils.equals(operation, "KICK_OUT"))
                        && targetUserIds.contains(MIMClient.getUsername())) {
                    isHuman = true;
                }
                // Offline notices are only classified, never announced to listeners.
                if (imMessage.isOffline())
                    return isHuman;
                ListenerHub.get().of(MessageListener.class).dispatcher().forEach(new Consumer<MessageListener>() {
                    @Override
                    public void accept(MessageListener messageListener) {
                        messageListener.avNotice(imMessage);
                    }
                });
            }
        } catch (Exception e) {
            LogManager.get().e("handleAVChatNotice error:" + e.getMessage());
        }
        return isHuman;
    }

    /**
     * 群组通知处理，返回值表示是否保存该通知；isToBeingPostpone 为 true 时通知加入 imMessageList
     */
    private boolean handleGroupNotice(final IMMessage imMessage, final List<IMMessage> imMessageList) {
        // Two flags decide the outcome. isToBeingPostpone decides whether the notice is appended
        // to imMessageList after the switch. handled is the return value that makes handleNotice
        // save and queue it. Both start true, so the default case and any case that breaks early
        // both list and save the notice.
        boolean isToBeingPostpone = true;
        boolean handled = true;
        // Captured once for use inside the anonymous listener classes; offline notices skip
        // listener calls in most cases below.
        final boolean isOffline = imMessage.isOffline();
        try {
            imMessage.serial();
            // Every break below leaves the whole switch, including those nested inside if blocks
            // and try blocks within a case, and control then reaches the flag check after the
            // switch.
            switch (imMessage.getMessageSubType()) {
                case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED: {
                    Gson gson = IMMessage.getGson();
                    // The whole body is parsed as a TeamInfo; a null result breaks with both flags
                    // still true.
                    final TeamInfo teamInfo = gson.fromJson(imMessage.getBody(), TeamInfo.class);
                    if (teamInfo == null)
                        break;
                    try {
                        // An ignored team breaks before the owner check, so the notice keeps the
                        // defaults and is listed and saved without any store write or listener
                        // call.
                        if (isIgnoredTeam(teamInfo.getTeam_id()))
                            break;
                        // The notice is listed only when the current user owns the team under the
                        // current app key; handled stays true, so it is saved either way.
                        isToBeingPostpone = TextUtils.equals(teamInfo.getOwner(), MIMClient.getUsername()) && TextUtils.equals(teamInfo.getOwnerApp(), MIMClient.getAppKey());
                        // The session id becomes the team id, so the notice is stored under that
                        // team's session.
                        imMessage.setSId(teamInfo.getTeam_id());
                        // Offline joins only re-address the notice; the team row and the p2pJoined
                        // call happen only for live notices.
                        if (!isOffline) {
                            ImDatabase.get().teamDao().saveTeam(teamInfo);
                            ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                @Override
                                public void accept(TeamListener teamListener) {
                                    teamListener.p2pJoined(teamInfo, imMessage);
                                }
                            });
                        }

                    } catch (Exception e) {
                        // A failure here is logged, and the flags keep whatever values they held
                        // when it happened.
                        LogManager.get().e("handle MESSAGE_NOTIFICATION_GROUP_P2P_JOINED error:" + e.getMessage());
                    }
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");
                        final String teamName = JsonUtils.getString(jsonObject, "teamname");
                        final String nickInTeam = JsonUtils.getString(jsonObject, "nick_in_team");
                        final String app_key = JsonUtils.getString(jsonObject, "fApp");
                        if (!isOffline) {
                            // Online, the team is removed locally for any leaver, not only the
                            // current user; other members' leaves keep both defaults and are
                            // listed and saved.
                            GroupManager.get().removeLocal(teamId);
                            if (ImTextUtils.equals(from, MIMClient.getUsername())) {
                                // the user's own leave drops the group's session; the notice is not saved (handled false), so it does not bring it back
                                SessionManager.get().delete(teamId);
                                SessionManager.get().notifyChanged();
                                handled = false;
                                ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                    @Override
                                    public void accept(TeamListener teamListener) {
                                        teamListener.quit(teamId, from, teamName, nickInTeam);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
                case MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL: {
                    try {
                        // The topic key is the text field of the first element in the body's
                        // array. An empty array or a missing text throws, is logged, and the
                        // notice still ends unlisted, because isToBeingPostpone is set after the
                        // try.
                        JsonElement msgBody = new JsonParser().parse(imMessage.getBody());
                        if (msgBody != null && msgBody.isJsonArray()) {
                            String body = new JsonParser().parse(imMessage.getBody()).getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString();
                            TopicInfo topicInfo = ImDatabase.get().topicDao().query(body);
                            // A stored topic is hidden through its local visible flag, and the
                            // message that created it is hidden by id with visible 0.
                            if (topicInfo != null) {
                                topicInfo.setLocalExtValue(new Pair<>("visible", "0"));
                                ImDatabase.get().topicDao().update(topicInfo);
                                String messageId = topicInfo.getCreateMsgId();
                                if (messageId != null)
                                    MessageManager.get().updateMessage(messageId, new String[]{"visible"}, new Object[]{0});
                            } else {
                                // The topic is not stored yet, but its notice was seen: the first
                                // imMessageList entry with the same mid is hidden. That entry is
                                // found only when the caller passes the list the topic notice was
                                // appended to, since topic notices keep the default flags.
                                if (topicDeleteNotices.containsKey(body)) {
                                    IMMessage targetDeleteTopicNotice = topicDeleteNotices.get(body);
                                    if (targetDeleteTopicNotice != null) {//设置相同Mid数据的visible为0
                                        for (IMMessage message : imMessageList) {
                                            if (message.getMid().equals(targetDeleteTopicNotice.getMid())) {
                                                message.setVisible(0);
                                                break;
                                            }
                                        }
                                    }
                                } else {//数据库里没有，并且通道里没有，说明是在话题创建完之前收到删除通知的
                                    // The cancel notice is stored under the topic text, so the
                                    // matching topic notice is hidden when it arrives.
                                    topicMessages.put(body, imMessage);
                                }
                            }
                            // Runs for every array body, whichever branch above was taken.
                            TopicAnalysisUtil.deleteTopicLocal(imMessage);
                        }
                    } catch (Exception e) {
                        LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION error:" + e.getMessage());
                    }
                    // Cancel notices are never listed, but handled stays true, so handleNotice
                    // still saves them.
                    isToBeingPostpone = false;
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE: {
                    // Announced to every MessageListener whether online or offline; the notice
                    // then keeps both defaults.
                    ListenerHub.get().of(MessageListener.class).dispatcher().forEach(new Consumer<MessageListener>() {
                        @Override
                        public void accept(MessageListener messageListener) {
                            messageListener.onTopicUpdateNotice(imMessage);
                        }
                    });
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE:
                    try {
                        JsonElement msgBody = new JsonParser().parse(imMessage.getBody());
                        if (msgBody != null && msgBody.isJsonArray()) {
                            // Same key as in the cancel case: the text of the body's first array
                            // element.
                            String body = new JsonParser().parse(imMessage.getBody()).getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString();
                            // A topic whose cancel came first is hidden at once; otherwise it is
                            // kept for a later cancel. In both paths the defaults hold, so the
                            // notice is listed and saved, and a parse failure is logged with the
                            // same result.
                            if (topicMessages.containsKey(body)) {//已先收到该话题的删除通知
                                imMessage.setVisible(0);
                            } else {
                                //缓存话题消息待用
                                topicDeleteNotices.put(body, imMessage);
                            }
                        }
                    } catch (Exception e) {
                        LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION error:" + e.getMessage());
                    }
                    break;
                case MESSAGE_NOTIFICATION_GROUP_DISMISSED: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String app_key = JsonUtils.getString(jsonObject, "fApp");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");
                        final String teamName = JsonUtils.getString(jsonObject, "teamname");
                        // The notice is moved out of the team: its session id becomes the key
                        // joined from "team" and the current username, addressed to the current
                        // user in the p2p scene, so it is stored under that key rather than under
                        // the dismissed team's session.
                        imMessage.setSId(KeyUtils.joinKey("team", MIMClient.getUsername()));
                        imMessage.setToId(MIMClient.getUsername());
                        imMessage.setScene("p2p");
                        // Only live notices remove the team and its session and reach the
                        // dismissed listeners; offline ones are just re-addressed.
                        if (!isOffline) {
                            GroupManager.get().removeLocal(teamId);
                            SessionManager.get().delete(teamId);
                            ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                @Override
                                public void accept(TeamListener teamListener) {
                                    teamListener.dismissed(from, app_key, teamId, teamName);
                                }
                            });
                        }
                    } else {
                        // A body that is not a JSON object is not saved, but isToBeingPostpone
                        // stays true, so the notice is still appended to imMessageList.
                        handled = false;
                    }

                }
                break;


                case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED: {
                    try {
                        JsonElement content = (JsonElement) imMessage.getBodyElement();
                        if (content != null && content.isJsonObject()) {
                            JsonObject jsonObject = content.getAsJsonObject();
                            String from = JsonUtils.getString(jsonObject, "from");
                            String teamId = JsonUtils.getString(jsonObject, "team_id");
                            String teamName = JsonUtils.getString(jsonObject, "teamname");
                            String nickInTeam = JsonUtils.getString(jsonObject, "nick_in_team");
                            String app_key = JsonUtils.getString(jsonObject, "fApp");
                            JsonArray targetsElement = JsonUtils.getJsonArray(jsonObject, "targets");
                            ArrayList<String> targets = null;
                            // targets stays null when the array is missing or empty, and the null
                            // check further down then ends the case with the defaults.
                            if (targetsElement != null && targetsElement.size() > 0) {
                                targets = new Gson().fromJson(targetsElement, new TypeToken<ArrayList<String>>() {
                                }.getType());
                            }
                            JsonArray topAccounts = JsonUtils.getJsonArray(jsonObject, "topAccount");
                            JsonArray topAppkeys = JsonUtils.getJsonArray(jsonObject, "topAppkey");
                            ArrayList<String> topAccountList = new ArrayList<>();
                            ArrayList<String> topAkList = new ArrayList<>();
                            // Builds the top lists by index. For example, topAccount [a, b, c]
                            // with topAppkey [k1, k2] gives three accounts and two app keys.
                            // Without topAccount both lists stay empty, which skips the team
                            // update below.
                            if (topAccounts != null) {
                                for (int i = 0; i < topAccounts.size(); i++) {
                                    topAccountList.add(topAccounts.get(i).getAsString());
                                    if ((topAppkeys != null) && (i < topAppkeys.size())) {
                                        topAkList.add(topAppkeys.get(i).getAsString());
                                    }
                                }
                            }
                            TeamInfo teamInfo = null;
                            if (!isOffline) {
                                // Online, the team must be in the local store; if it is not, this
                                // break makes the notice neither listed nor saved.
                                teamInfo = GroupManager.get().getTeam(teamId, DataFetchType.LOCAL);
                                if (teamInfo == null) {
                                    isToBeingPostpone = false;
                                    handled = false;
                                    break;
                                }
                                // The member named by from is deleted online, before any of the
                                // branches below runs.
                                ImDatabase.get().memberDao().deleteMember(teamId, from, app_key);
                            }

                            // targets 中包含自己，通知退出群
                            if (targets != null && targets.contains(MIMClient.getUsername())) {
                                if (!imMessage.isOffline()) {
                                    ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                        @Override
                                        public void accept(TeamListener teamListener) {
                                            teamListener.quit(teamId, from, teamName, nickInTeam);
                                        }
                                    });
                                }

                                break;
                            }
                            // from 是自己，移除本地群并通知退出群
                            if (!imMessage.isOffline() && ImTextUtils.equals(from, MIMClient.getUsername())) {

                                // Reached only online when from is the current user. The team is
                                // removed locally, quit is announced, and the break keeps both
                                // defaults, so the notice is listed and saved. Offline, such a
                                // notice goes on to the checks below.
                                GroupManager.get().removeLocal(teamId);

                                ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                    @Override
                                    public void accept(TeamListener teamListener) {
                                        teamListener.quit(teamId, from, teamName, nickInTeam);
                                    }
                                });


                                break;
                            }
                            // No targets, no from, or from among the targets ends the case with
                            // the defaults. For example, targets [x] with from y goes on to the
                            // branch below, while targets [y] with from y stops here.
                            if (targets == null || from == null || targets.contains(from)) {
                                break;
                            }

                            // 群里面其他人被移除的消息
                            if (!isOffline) {
                                ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                    @Override
                                    public void accept(TeamListener teamListener) {
                                        teamListener.memberLeaved(from, teamId, teamName, app_key, nickInTeam);
                                    }
                                });
                                // The stored team is rewritten only when the notice carries a
                                // non-empty top list and either the notice's team name differs
                                // from the stored name or the top list differs under
                                // CollectionUtil.isEqualCollection. After the save, the team
                                // session is updated and a session change is notified.
                                if (teamInfo != null && !topAccountList.isEmpty() && (!ImTextUtils.equals(teamName, teamInfo.getName()) || !CollectionUtil.isEqualCollection(topAccountList, teamInfo.getTopAccount()))) {
                                    teamInfo.setTopAccount(topAccountList);
                                    teamInfo.setTopAppkey(topAkList);
                                    try {
                                        ImDatabase.get().teamDao().saveTeam(teamInfo);
                                    } catch (SQLException e) {
                                        LogManager.get().e("TeamInfo createOrUpdate error:" + e.getMessage());
                                    }
                                    ImSessionCore.getInstance().updateTeamSession(teamInfo).notifySessionChanged();
                                }
                            }
                            // Another member's removal is applied to the store and listeners but
                            // is neither listed nor saved.
                            isToBeingPostpone = false;
                            handled = false;
                            break;
                        }
                    } catch (Exception e) {
                        // A failure inside this case is logged and the flags keep their current
                        // values; if it happens before the last branch, the notice keeps the
                        // defaults.
                        LogManager.get().e("handle MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED error:" + e.getMessage());
                    }
                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED: {
                    // Offline info changes keep the defaults and skip both the store write and the
                    // listener call.
                    if (isOffline) {
                        break;
                    }
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        String teamInfoStr = JsonUtils.getString(jsonObject, "teaminfo");
                        Gson gson = IMMessage.getGson();

                        final TeamInfo teamInfo = gson.fromJson(teamInfoStr, TeamInfo.class);
                        if (teamInfo == null)
                            break;
                        // The parsed team is saved, then read back by id, so updateLocalCategory
                        // and infoChange receive the row as stored.
                        ImDatabase.get().teamDao().saveTeam(teamInfo);
                        final TeamInfo team = ImDatabase.get().teamDao().getTeamById(teamInfo.getTeam_id());
                        GroupManager.get().updateLocalCategory(team);
                        ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                            @Override
                            public void accept(TeamListener teamListener) {
                                teamListener.infoChange(team);
                            }
                        });
                    }
                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED: {
                    Gson gson = IMMessage.getGson();
                    // The whole body is parsed as a Member and applied whether online or offline.
                    // updateFname passes the account, team id and new nick to MessageManager. Any
                    // failure here reaches the outer catch.
                    Member member = gson.fromJson(imMessage.getBody(), Member.class);
                    ImDatabase.get().memberDao().updateMember(member);
                    MessageManager.get().updateFname(member.getAccount(), member.getTeam_id(), member.getNick_in_team());
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED: {
                    // Offline member additions keep the defaults and write nothing.
                    if (isOffline) {
                        break;
                    }
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        JsonArray app_key_arr = JsonUtils.getJsonArray(jsonObject, "fAppArr");
                        JsonArray from_arr = JsonUtils.getJsonArray(jsonObject, "fromArr");
                        JsonArray nickInTeam_arr = JsonUtils.getJsonArray(jsonObject, "nick_in_teamArr");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");
                        final String teamName = JsonUtils.getString(jsonObject, "teamname");
                        try {
                            final List<String> accounts = new ArrayList<>();
                            final List<String> nicks = new ArrayList<>();
                            final List<String> appKey_arr = new ArrayList<>();
                            final List<Member> members = new ArrayList<>();
                            // fromArr drives the loop, and app keys and nicks are matched to it by
                            // index. They are skipped when their arrays are shorter. For example,
                            // 3 accounts with 2 app keys give a third member with no app key and
                            // an appKey_arr of size 2, so the listener lists can differ in length.
                            // A missing fromArr or nick_in_teamArr throws here and is logged; a
                            // missing fAppArr leaves the app keys out.
                            for (int i = 0; i < from_arr.size(); i++) {
                                Member member = new Member();
                                String from = from_arr.get(i).getAsString();
                                member.setAccount(from);
                                accounts.add(from);
                                if (app_key_arr != null && i < app_key_arr.size()) {
                                    String appKey = app_key_arr.get(i).getAsString();
                                    member.setAccountApp(appKey);
                                    appKey_arr.add(appKey);
                                }
                                if (i < nickInTeam_arr.size()) {
                                    String nick = nickInTeam_arr.get(i).getAsString();
                                    member.setNick_in_team(nick);
                                    nicks.add(nick);
                                }
                                member.setTeam_id(teamId);

                                // Every added member gets role "3", the same value the
                                // manager-removed and creator-changed cases give to demoted
                                // accounts.
                                member.setRole("3");

                                members.add(member);
                            }
                            // Members are written one by one only after the loop, so a failure
                            // inside the loop leaves none of them written.
                            for (Member m : members) ImDatabase.get().memberDao().createOrUpdateMember(m);
                            // The top lists are taken from the same notice body, after the member
                            // rows.
                            updateTopAccount(teamId, jsonObject);
                            ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                @Override
                                public void accept(TeamListener teamListener) {
                                    teamListener.membersAdded(accounts, teamId, teamName, appKey_arr, nicks);
                                }
                            });
                        } catch (Exception e) {
                            LogManager.get().e("handle MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED error:" + e.getMessage());
                        }
                    }

                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        JsonArray fArr = JsonUtils.getJsonArray(jsonObject, "accounts");
                        JsonArray fAppArr = JsonUtils.getJsonArray(jsonObject, "account_appkeys");
                        JsonArray nickArr = JsonUtils.getJsonArray(jsonObject, "account_nicknames");
                        // Accounts, app keys and nicknames are decoded as separate arrays and
                        // passed to the listener unchanged, without any length check between them.
                        String[] accounts = new Gson().fromJson(fArr, String[].class);
                        String[] app_keys = new Gson().fromJson(fAppArr, String[].class);
                        String[] nicknames = new Gson().fromJson(nickArr, String[].class);
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");


                        String[] finalAccounts = accounts;

                        // An ignored team breaks after decoding but before the role write, keeping
                        // the defaults.
                        if (isIgnoredTeam(teamId))
                            break;
                        // Role "2" is written for the listed accounts online or offline; the top
                        // lists and the listener call happen only for live notices.
                        ImDatabase.get().memberDao().updateRoles(teamId, finalAccounts, "2");
                        if (!isOffline) {
                            updateTopAccount(teamId, jsonObject);
                            ListenerHub.get().of(TeamManagerListener.class).dispatcher().forEach(new Consumer<TeamManagerListener>() {
                                @Override
                                public void accept(TeamManagerListener teamManagerListener) {
                                    teamManagerListener.add(teamId, from, finalAccounts, app_keys, nicknames);
                                }
                            });
                        }
                    }
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        JsonArray fArr = JsonUtils.getJsonArray(jsonObject, "accounts");
                        JsonArray fAppArr = JsonUtils.getJsonArray(jsonObject, "account_appkeys");
                        JsonArray nickArr = JsonUtils.getJsonArray(jsonObject, "account_nicknames");
                        Gson gson = IMMessage.getGson();
                        String[] accounts = gson.fromJson(fArr, String[].class);
                        String[] app_keys = new Gson().fromJson(fAppArr, String[].class);
                        String[] nicknames = new Gson().fromJson(nickArr, String[].class);
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");
                        if (isIgnoredTeam(teamId))
                            break;

                        // Role "3" is written for the listed accounts online or offline, as for
                        // added members.
                        ImDatabase.get().memberDao().updateRoles(teamId, accounts, "3");
                        if (!isOffline) {
                            updateTopAccount(teamId, jsonObject);
                            ListenerHub.get().of(TeamManagerListener.class).dispatcher().forEach(new Consumer<TeamManagerListener>() {
                                @Override
                                public void accept(TeamManagerListener teamManagerListener) {
                                    teamManagerListener.remove(teamId, from, accounts, app_keys, nicknames);
                                }
                            });
                        }
                    }
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        String app_key = JsonUtils.getString(jsonObject, "fApp");
                        final String from = AndroidManager.get().filterImConsole(JsonUtils.getString(jsonObject, "from"));
                        final String to = JsonUtils.getString(jsonObject, "to");
                        final String teamId = JsonUtils.getString(jsonObject, "team_id");

                        // The previous creator gets role "3" and the new one role "1", both under
                        // the notice's single fApp, online or offline.
                        ImDatabase.get().memberDao().updateMemberRole(teamId, app_key, from, "3");
                        ImDatabase.get().memberDao().updateMemberRole(teamId, app_key, to, "1");
                        if (!isOffline) {
                            updateTopAccount(teamId, jsonObject);
                            ListenerHub.get().of(TeamListener.class).dispatcher().forEach(new Consumer<TeamListener>() {
                                @Override
                                public void accept(TeamListener teamListener) {
                                    teamListener.creatorChange(from, to, teamId);
                                }
                            });
                        }
                    }
                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE: {
                    // Passes the body, sender and session id to MessageManager.remove. The notice
                    // then keeps the defaults and is listed and saved, which lets later reject and
                    // accept notices find it in imMessageList.
                    MessageManager.get().remove(imMessage.getBody(), imMessage.getFId(), imMessage.getSId());
                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        // handler is the sender of this notice, while from is the applicant whose
                        // request is answered.
                        final String handler = imMessage.getFId();
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String teamid = JsonUtils.getString(jsonObject, "team_id");
                        final String teamname = JsonUtils.getString(jsonObject, "teamname");
                        final String fApp = JsonUtils.getString(jsonObject, "fApp");
                        boolean find = false;
                        //自己发出的拒绝通知
                        boolean isFind = !ImTextUtils.isEmpty(from) && ImTextUtils.equals(from, MIMClient.getUsername())
                                && (ImTextUtils.isEmpty(fApp) || ImTextUtils.equals(fApp, MIMClient.getAppKey()));
                        // The loop stops at the first apply notice from the applicant, which is
                        // updated only when its body contains the team id. If it does not, no
                        // later apply notice is tried, and updateApplyRejected works by account
                        // and team instead.
                        if (!imMessageList.isEmpty()) {
                            // 只检查该成员的第一条入群申请
                            for (IMMessage message : imMessageList) {
                                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE
                                        && ImTextUtils.equals(message.getFId(), from)) {
                                    if (message.getBody().contains(teamid)) {
                                        TeamMessageOps.updateApplyMessage(message, handler, false);
                                        find = true;
                                    }
                                    break;
                                }
                            }
                        }
                        // The session update runs whether or not a pending apply notice was
                        // matched.
                        SessionHelper.instance.update(teamid, imMessage.getFId(), imMessage.getfApp());
                        if (!find) {
                            TeamMessageOps.updateApplyRejected(from, teamid, handler);
                        }
                        // Listed only when the current user sent the reject with an empty or
                        // matching app key; handled stays true, so it is saved regardless.
                        isToBeingPostpone = isFind;
                    }
                }
                break;

                case MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE: {
                    JsonElement content = (JsonElement) imMessage.getBodyElement();
                    if (content != null && content.isJsonObject()) {
                        JsonObject jsonObject = content.getAsJsonObject();
                        final String from = JsonUtils.getString(jsonObject, "from");
                        final String manager = JsonUtils.getString(jsonObject, "operator");
                        final String teamid = JsonUtils.getString(jsonObject, "team_id");
                        final String teamname = JsonUtils.getString(jsonObject, "teamname");
                        boolean find = false;
                        // Same matching as for rejects, with the operator as handler and true as
                        // the accepted flag.
                        if (!imMessageList.isEmpty()) {
                            // 只检查该成员的第一条入群申请
                            for (IMMessage message : imMessageList) {
                                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE
                                        && ImTextUtils.equals(message.getFId(), from)) {
                                    if (message.getBody().contains(teamid)) {
                                        TeamMessageOps.updateApplyMessage(message, manager, true);
                                        find = true;
                                    }
                                    break;
                                }
                            }
                        }
                        // The session update runs whether or not a pending apply notice was
                        // matched.
                        SessionHelper.instance.update(teamid, imMessage.getFId(), imMessage.getfApp());
                        if (!find) {
                            TeamMessageOps.updateApplyAccepted(from, teamid, manager);
                        }
                        // Accept notices are never listed, but are always saved.
                        isToBeingPostpone = false;
                    }
                }
                break;
                case MESSAGE_NOTIFICATION_GROUP_PRIVATE_GROUP:
                    // Only live notices reach TeamPrivateListener, but in every state the notice
                    // is neither listed nor saved.
                    if (!imMessage.isOffline()) {
                        JsonElement content = (JsonElement) imMessage.getBodyElement();
                        if (content != null && content.isJsonObject()) {
                            JsonObject jsonObject = content.getAsJsonObject();
                            final String id = JsonUtils.getString(jsonObject, "id");
                            final String account = JsonUtils.getString(jsonObject, "account");
                            final String appkey = JsonUtils.getString(jsonObject, "app_key");
                            ListenerHub.get().of(TeamPrivateListener.class).dispatcher().forEach(new Consumer<TeamPrivateListener>() {
                                @Override
                                public void accept(TeamPrivateListener privateListener) {
                                    privateListener.onResult(id, account, appkey);
                                }
                            });
                        }
                    }
                    isToBeingPostpone = false;
                    handled = false;
                    break;
                case MESSAGE_NOTIFICATION_GROUP_AV_CHAT: {
                    // Both flags follow handleAvChatNotice, so an AV notice it accepts is listed
                    // and saved, and any other is dropped from both.
                    isToBeingPostpone = handleAvChatNotice(imMessage);
                    handled = isToBeingPostpone;
                }
                break;

                default:
                    break;
            }
            // A case that cleared isToBeingPostpone returns here and never reaches the append.
            if (!isToBeingPostpone)
                return handled;

            // The append is the last step, so a notice reaches imMessageList only when its case
            // finished without an uncaught exception.
            imMessageList.add(imMessage);
        } catch (Exception e) {
            // An exception that escapes the cases, such as one from serial or from an unguarded
            // case, is logged and the current handled value is returned. Since it is usually still
            // true, the notice is saved but not listed.
            LogManager.get().e("ImGroupNotice handle error:" + e.getMessage());
        }
        return handled;
    }

    /**
     * Copies the notice's topAccount and topAppkey arrays into lists and writes both to the team
     * through teamDao.updateTopLists. A missing array becomes an empty list and the write still
     * happens. Only SQLException is caught here; an element that getAsString rejects throws to the
     * caller's catch.
     */
    private void updateTopAccount(String teamId, JsonObject jsonObject) {
        JsonArray accounts = JsonUtils.getJsonArray(jsonObject, "topAccount");
        JsonArray appKeys = JsonUtils.getJsonArray(jsonObject, "topAppkey");
        ArrayList<String> accountList = new ArrayList<>();
        ArrayList<String> appKeyList = new ArrayList<>();
        if (accounts != null) {
            for (JsonElement account : accounts) {
                accountList.add(account.getAsString());
            }
        }

        if (appKeys != null) {
            for (JsonElement appKey : appKeys) {
                appKeyList.add(appKey.getAsString());
            }
        }

        try {
            ImDatabase.get().teamDao().updateTopLists(teamId, accountList, appKeyList);
        } catch (SQLException e) {
            LogManager.get().e("updateTopAccount error:" + e.getMessage());
        }
    }

    /**
     * Delivers each queued notice, in queue order, to every TeamNoticeListener through
     * noticeDispatcher. pendingNotices is only read here, so an empty queue sends nothing and a
     * non-empty one is sent again on the next call.
     */
    public void dispatchPendingNotices() {
        if (!pendingNotices.isEmpty()) {
            for (final IMMessage message : pendingNotices) {
                ListenerHub.get().of(TeamNoticeListener.class).noticeDispatcher().forEach(new Consumer<TeamNoticeListener>() {
                    @Override
                    public void accept(TeamNoticeListener teamNoticeListener) {
                        teamNoticeListener.onResult(message);
                    }
                });
            }
        }
    }

    /**
     * Handles one notice against the caller's batch. imMessageList holds earlier notices that
     * topic cancels and invite replies search, so the handling order matters: an apply notice
     * handled earlier in the same list is updated in place, and otherwise the reply falls back to
     * TeamMessageOps by account and team.
     */
    public void handleNotice(IMMessage imMessage, List<IMMessage> toSaveMessageList, List<IMMessage> imMessageList) {
        if (handleGroupNotice(imMessage, imMessageList)) {
            // A notice is saved and queued for dispatch together, only when handleGroupNotice
            // returns true; whether it was also appended to imMessageList was decided separately
            // inside that call.
            toSaveMessageList.add(imMessage);
            pendingNotices.add(imMessage);
        }
    }
}
