/*
 * Builds the outgoing packets for the IM connection: login, negotiation, heartbeat, sync,
 * messaging, team management, bulletins and team shared files. Each static method fills a request
 * model with caller arguments, usually adds the local app key from MIMClient as fApp, and hands
 * the model to PacketEncoder. Methods that build a BaseInfo envelope themselves set its sid and
 * cid strings and take a new sq from SqManager.generateSq(). prepareTids is the exception and
 * reuses the sq carried by its argument. Methods returning byte[] give raw encoded bytes from
 * encodeRequest, encodeDebugRequest or the fixed negotiate and heartbeat packets. Methods
 * returning PendingRequest pair the request with its bytes, usually through encodeAndWrap. The
 * class keeps no state of its own and reads shared values through the get() managers and
 * MIMClient.
 */
package com.drarezo.im.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SqManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.request.AddTeamBulletinReq;
import com.drarezo.im.core.request.AddTeamManagerReq;
import com.drarezo.im.core.request.AddTeamMembersReq;
import com.drarezo.im.core.request.AddTeamShareFileReq;
import com.drarezo.im.core.request.ApplyTeamReq;
import com.drarezo.im.core.request.CheckFileExistReq;
import com.drarezo.im.core.request.CreateTeamReq;
import com.drarezo.im.core.request.DelSessionReq;
import com.drarezo.im.core.request.DismissTeamReq;
import com.drarezo.im.core.request.GetGroupListReq;
import com.drarezo.im.core.request.GetTeamBulletinReq;
import com.drarezo.im.core.request.GetTeamInfoReq;
import com.drarezo.im.core.request.GetTeamMembersReq;
import com.drarezo.im.core.request.GetTeamShareFileListReq;
import com.drarezo.im.core.request.LeaveTeamReq;
import com.drarezo.im.core.request.PassTeamApplyReq;
import com.drarezo.im.core.request.RefreshOnlineStatusReq;
import com.drarezo.im.core.request.RejectTeamApplyReq;
import com.drarezo.im.core.request.RemoveTeamManagerReq;
import com.drarezo.im.core.request.RemoveTeamMemberReq;
import com.drarezo.im.core.request.RemoveTeamShareFileReq;
import com.drarezo.im.core.request.SendMsgReq;
import com.drarezo.im.core.request.SyncDoneReq;
import com.drarezo.im.core.request.SyncSessionReq;
import com.drarezo.im.core.request.SyncTopicReplyReq;
import com.drarezo.im.core.request.SyncTopicReq;
import com.drarezo.im.core.request.TransferManagerReq;
import com.drarezo.im.core.request.UpdateTeamHeadReq;
import com.drarezo.im.core.request.UpdateTeamReq;
import com.drarezo.im.core.request.UpdateTeamTaskmngReq;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.chat.core.PacketEncoder;
import app.chat.core.PendingRequest;
import app.chat.sdk.core.data.UpdateMemberInfoData;
import app.chat.sdk.core.data.SyncWithdrawData;
import app.chat.sdk.core.data.TeamMemberInfoData;
import app.chat.sdk.proto.AuthInfo;
import app.chat.sdk.proto.TidState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ImRequest {
    //认证
    public static byte[] prepareAuthInfo(MIMSdkOption option) {
        // Assembles the login envelope with sid "auth", cid "login" and a new sq, carrying an
        // AuthInfo whose AuthDetail combines the caller's credentials with device facts from
        // AndroidManager and the app key from MIMClient. option must be non-null because its
        // username and accessToken fields are read directly. Unlike most builders here, the result
        // goes straight to bytes through encodeRequest rather than into a PendingRequest.
        BaseInfo<AuthInfo> authInfoBaseInfo = new BaseInfo<>();
        authInfoBaseInfo.setSid("auth");
        authInfoBaseInfo.setCid("login");
        authInfoBaseInfo.setSq(SqManager.get().generateSq());
        LogManager.get().i("prepare login");
        AuthInfo authInfo = new AuthInfo();
        AuthInfo.AuthDetail authDetail = new AuthInfo.AuthDetail();
        authDetail.setOs("Android");
        authDetail.setOsVersion(AndroidManager.get().buildVersionRelease());
        // Protocol version, client type and platform are fixed literals, so every login from this
        // client reports the same values.
        authDetail.setProtocolVersion(21);
        authDetail.setClientType(1);
        // Extra and device token are sent as empty strings rather than left unset.
        authDetail.setExtra("");
        authDetail.setAppKey(MIMClient.getAppKey());
        authDetail.setUsername(option.username);
        authDetail.setAccessToken(option.accessToken);
        // The device id is AndroidManager's androidId value, and the model and app version come
        // from the same manager.
        authDetail.setDeviceId(AndroidManager.get().androidId());
        authDetail.setDeviceToken("");
        authDetail.setAppVersion(AndroidManager.get().versionName());
        authDetail.setDeviceModel(AndroidManager.get().roProductModel());
        authDetail.setPlatform(10000);
        authDetail.setPackageName(AndroidManager.get().packageName());
        authInfo.setAuthDetail(authDetail);
        authInfoBaseInfo.setData(authInfo);
        return PacketEncoder.encodeRequest(authInfoBaseInfo);
    }

    public static byte[] prepareneGotiate() {
        // Takes no input and returns whatever fixed negotiate request packet PacketEncoder
        // produces; no envelope or sq is built here.
        return PacketEncoder.negotiateReqPacket();
    }

    public static byte[] prepareneRspGotiate() {
        // Response-side counterpart of prepareneGotiate, also a fixed packet from PacketEncoder.
        return PacketEncoder.negotiateRspPacket();
    }


    //心跳包
    public static byte[] prepareHeartBeat() {
        // The heartbeat bytes come ready-made from PacketEncoder, with no envelope or sq built in
        // this class.
        return PacketEncoder.heartbeatPacket();
    }

    public static PendingRequest prepareSetCacheInfo(CacheInfo cacheInfo) {
        // Sends the user's cache info under sid "user", cid "setCache", wrapped as a
        // PendingRequest.
        BaseInfo<CacheInfo> baseInfo = new BaseInfo<>();
        baseInfo.setCid("setCache");
        baseInfo.setSid("user");
        baseInfo.setSq(SqManager.get().generateSq());
        LogManager.get().i("prepare setCache");
        // Sets from on the caller's own CacheInfo object, so the argument is modified in place and
        // the caller sees the change afterwards.
        cacheInfo.setFrom("Android");
        baseInfo.setData(cacheInfo);
        return PacketEncoder.encodeAndWrap(baseInfo);
    }

    //同步
    public static byte[] prepareSyncDone() {
        // A SyncDoneReq instance serves as the envelope itself, so cid, sid and sq are set on it
        // directly before the payload is attached.
        BaseInfo<SyncDoneReq.SyncDoneData> syncDoneDataBaseInfo = new SyncDoneReq();
        syncDoneDataBaseInfo.setCid("syncDone");
        syncDoneDataBaseInfo.setSid("sync");
        syncDoneDataBaseInfo.setSq(SqManager.get().generateSq());
        SyncDoneReq.SyncDoneData syncDoneData = new SyncDoneReq.SyncDoneData();
        // If reading the cached timestamp throws, for example on a null cache info or timestamp,
        // the empty catch skips setData, and the envelope is encoded without a payload.
        try {
            SettingManager.get().getCacheInfo().getTimestamp().intValue();
            syncDoneData.setCacheTimestamp(0L);
            syncDoneDataBaseInfo.setData(syncDoneData);
        } catch (Exception e) {
        }
        return PacketEncoder.encodeDebugRequest(syncDoneDataBaseInfo);
    }

    public static PendingRequest prepareSyncSession(long lastSessionSq, long lastSyncSq) {
        // Session sync request under sid "sync", cid "syncSession", carrying the caller's
        // lastSessionSq and lastSyncSq unchanged.
        BaseInfo<SyncSessionReq> baseInfo = new BaseInfo<>();
        baseInfo.setCid("syncSession");
        baseInfo.setSid("sync");
        SyncSessionReq syncSessionReq = new SyncSessionReq();
        syncSessionReq.setLastSessionSq(lastSessionSq);
        syncSessionReq.setLastSyncSq(lastSyncSq);
        baseInfo.setData(syncSessionReq);
        // The sq is generated after the payload is attached. The order does not matter because
        // nothing reads the envelope before encodeAndWrap.
        baseInfo.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(baseInfo);
    }

    public static PendingRequest prepareSyncWithdraw(long timestamp) {
        // Requests withdrawals since the given timestamp under sid "sync", cid "syncWithdraws".
        // The timestamp is handed to the SyncWithdrawData constructor as is.
        BaseInfo<SyncWithdrawData> baseInfo = new BaseInfo();
        baseInfo.setCid("syncWithdraws");
        baseInfo.setSid("sync");
        SyncWithdrawData syncWithdrawData = new SyncWithdrawData(timestamp);
        baseInfo.setData(syncWithdrawData);
        baseInfo.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(baseInfo);
    }

    public static byte[] prepareSyncTopicReply(String topicId) {
        // Uses a SyncTopicReq instance as the envelope. Only sq and data are assigned in this
        // method; no sid or cid is set here. The topic id comes from the caller.
        BaseInfo<SyncTopicReq.SyncTopicData> baseInfo = new SyncTopicReq();
        baseInfo.setSq(SqManager.get().generateSq());
        SyncTopicReq.SyncTopicData syncTopicData = new SyncTopicReq.SyncTopicData();
        // Any exception while filling the payload is printed and swallowed, which can leave data
        // unset, yet encoding still runs.
        try {
            // 从0开始
            syncTopicData.setTimestamp(0L);
            syncTopicData.setTopicId(topicId);
            baseInfo.setData(syncTopicData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PacketEncoder.encodeDebugRequest(baseInfo);
    }

    public static byte[] prepareSyncTopicReplyReceipt(List<String> mids,String topicId) {
        // Same pattern as prepareSyncTopicReply but built on SyncTopicReplyReq, with the list of
        // mids and the topic id placed in one payload.
        BaseInfo<SyncTopicReplyReq.SyncTopicReplyData> baseInfo = new SyncTopicReplyReq();
        baseInfo.setSq(SqManager.get().generateSq());
        SyncTopicReplyReq.SyncTopicReplyData data = new SyncTopicReplyReq.SyncTopicReplyData();
        // As in the topic sync builder, a failure here is printed and the envelope is still
        // encoded, possibly without data.
        try {
            data.setTopicId(topicId);
            data.setMids(mids);
            baseInfo.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PacketEncoder.encodeDebugRequest(baseInfo);
    }

    //消息
    public static PendingRequest prepareIMMessage(IMMessage message, int seqType) {
        // The SendMsgReq constructor takes the message and seqType, and that object is the request
        // passed to encodeAndWrap. No sq, sid or cid is set in this method.
        return PacketEncoder.encodeAndWrap(new SendMsgReq(message, seqType));
    }

    public static byte[] prepareTids(TidState tidState) {
        // Sends a TidState under sid "talk", cid "msg" as plain bytes.
        BaseInfo<TidState> tidStateBaseInfo = new BaseInfo<>();
        tidStateBaseInfo.setCid("msg");
        tidStateBaseInfo.setSid("talk");
        tidStateBaseInfo.setData(tidState);
        // Reuses the sq already held by tidState instead of calling SqManager, so no new sq is
        // consumed and the packet carries that same number.
        tidStateBaseInfo.setSq(tidState.getSq());
        return PacketEncoder.encodeDebugRequest(tidStateBaseInfo);
    }

    public static PendingRequest prepareGetTeamInfo(String team_id, String from) {
        // Shows the pattern most team builders below follow: fill a data model with ids and the
        // local app key as fApp, let the request class's static build or Build method wrap it, and
        // encode the result. team_id and from are passed as given.
        GetTeamInfoReq.GetTeamInfoData getTeamInfoData = new GetTeamInfoReq.GetTeamInfoData();
        getTeamInfoData.setTeamId(team_id);
        getTeamInfoData.setFrom(from);
        getTeamInfoData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(GetTeamInfoReq.build(getTeamInfoData));
    }

    public static PendingRequest prepareGetGroup(String from, String to) {
        // Requests the group list for the from and to values, with the local app key as fApp.
        GetGroupListReq.GetGroupListData getGroupListData = new GetGroupListReq.GetGroupListData();
        getGroupListData.setFrom(from);
        getGroupListData.setTo(to);
        getGroupListData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(GetGroupListReq.Build(getGroupListData));
    }

    @Deprecated
    public static byte[] prepareDismissTeam(String teamId, String from) {
        // Deprecated byte[] variant that encodes with encodeDebugRequest, so callers get bare
        // bytes with no PendingRequest.
        DismissTeamReq.DismissTeamData dismissTeamData = new DismissTeamReq.DismissTeamData();
        dismissTeamData.setTeamId(teamId);
        dismissTeamData.setFrom(from);
        dismissTeamData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeDebugRequest(DismissTeamReq.build(dismissTeamData));
    }

    @Deprecated
    public static byte[] prepareUpdateTeamInfo(TeamInfo teamInfo, String from) {
        // Deprecated. Sends the caller's whole TeamInfo as the team payload, encoded to plain
        // bytes.
        UpdateTeamReq.UpdateTeamData updateTeamData = new UpdateTeamReq.UpdateTeamData();
        updateTeamData.setFrom(from);
        updateTeamData.setFApp(MIMClient.getAppKey());
        updateTeamData.setTeam(teamInfo);
        return PacketEncoder.encodeDebugRequest(UpdateTeamReq.build(updateTeamData));
    }

    public static PendingRequest prepareUpdateTeamHead(String team_id, String from, String headInfo) {
        // headInfo is forwarded as given. Unlike prepareCreateGroup, there is no fallback when it
        // is empty.
        UpdateTeamHeadReq.UpdateTeamHeadData updateTeamHeadData = new UpdateTeamHeadReq.UpdateTeamHeadData();
        updateTeamHeadData.setTeamId(team_id);
        updateTeamHeadData.setFrom(from);
        updateTeamHeadData.setHeadInfo(headInfo);
        updateTeamHeadData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(UpdateTeamHeadReq.Build(updateTeamHeadData));
    }


    public static PendingRequest prepareGetTeamMembers(String team_id, String from, String timeTag) {
        // Fetches members of team_id, forwarding timeTag unchanged.
        GetTeamMembersReq.GetTeamMembersData getMembersData = new GetTeamMembersReq.GetTeamMembersData();
        getMembersData.setFrom(from);
        getMembersData.setTeamId(team_id);
        getMembersData.setTimeTag(timeTag);
        getMembersData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(GetTeamMembersReq.Build(getMembersData));
    }

    public static PendingRequest prepareGetTeamMembersSync(String team_id, String from, String timeTag) {
        // The body matches prepareGetTeamMembers line for line and returns the same kind of
        // PendingRequest.
        GetTeamMembersReq.GetTeamMembersData getMembersData = new GetTeamMembersReq.GetTeamMembersData();
        getMembersData.setFrom(from);
        getMembersData.setTeamId(team_id);
        getMembersData.setTimeTag(timeTag);
        getMembersData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(GetTeamMembersReq.Build(getMembersData));
    }

    public static byte[] prepareAddTeamMembers(String team_id, String from, String[] accounts, String[] appkeys, String[] nickNames, String ps) {
        // Byte-returning variant of adding members. The accounts, appkeys and nickNames arrays and
        // ps are set as given, and the app key becomes fApp.
        AddTeamMembersReq.AddTeamMember test = new AddTeamMembersReq.AddTeamMember();
        test.setId(team_id);
        test.setFrom(from);
        test.setPs(ps);
        test.setfApp(MIMClient.getAppKey());
        test.setAccounts(accounts);
        test.setAccount_appkeys(appkeys);
        test.setAccount_nicknames(nickNames);
        AddTeamMembersReq addTeamMembersReq = AddTeamMembersReq.Build(test);
        return PacketEncoder.encodeDebugRequest(addTeamMembersReq);
    }

    public static PendingRequest prepareAddTeamMembersSync(String team_id, String from, String[] accounts, String[] appkeys, String[] nickNames, String ps) {
        // Same payload as prepareAddTeamMembers, but encodeAndWrap returns a PendingRequest
        // instead of bytes.
        AddTeamMembersReq.AddTeamMember test = new AddTeamMembersReq.AddTeamMember();
        test.setId(team_id);
        test.setFrom(from);
        test.setPs(ps);
        test.setfApp(MIMClient.getAppKey());
        test.setAccounts(accounts);
        test.setAccount_appkeys(appkeys);
        test.setAccount_nicknames(nickNames);
        AddTeamMembersReq addTeamMembersReq = AddTeamMembersReq.Build(test);
        return PacketEncoder.encodeAndWrap(addTeamMembersReq);
    }

    public static PendingRequest prepareCreateGroup(String[] accounts, String[] appkeys, String[] nickNames,
                                                    String headInfo, String owner, String name, TeamInfo.JoinMode joinMode,
                                                    int businessType, String groupTypeId) {
        // When headInfo is null or empty per ImTextUtils.isEmpty, a default is built from at most
        // the first four accounts, joined with commas. Example: accounts {"a","b"} with username
        // "me" gives "a,b", which lacks "me", so the result is "a,b,me". Accounts
        // {"a","b","c","d","e"} give "a,b,c,d", and no username is added because the length is not
        // below 4. accounts must be non-null here because its length is read.
        if (ImTextUtils.isEmpty(headInfo)) {
            StringBuilder buff = new StringBuilder();
            int maxHead = Math.min(accounts.length, 4);
            for (int i = 0; i < maxHead; i++) {
                buff.append(accounts[i]);
                // The comma is skipped after the last kept account, so the joined text has no
                // trailing separator.
                if (i != maxHead - 1)
                    buff.append(",");
            }
            // The current username is appended only when fewer than four accounts were given and
            // the joined text does not already contain it. contains is a substring test over the
            // whole string.
            if (accounts.length < 4 && !buff.toString().contains(MIMClient.getUsername()))
                buff.append(",").append(MIMClient.getUsername());

            headInfo = buff.toString();
        }
        CreateTeamReq.CreateTeam teamData = new CreateTeamReq.CreateTeam();
        TeamInfo teamInfo = new TeamInfo();
        // Apart from the caller's name, owner, join mode and business type, the team model gets
        // fixed values: empty intro, level 1000, type "group", valid and member invite both true,
        // and the local app key as both app key and owner app.
        teamInfo.setHeadinfo(headInfo);
        teamInfo.setIntro("");
        teamInfo.setJoin_mode(joinMode.getValue());
        teamInfo.setLevel(1000);
        teamInfo.setName(name);
        teamInfo.setOwner(owner);//creator
        teamInfo.setTeam_id("");//创建的时候没有
        teamInfo.setType("group");
        teamInfo.setApp_key(MIMClient.getAppKey());
        teamInfo.setOwnerApp(MIMClient.getAppKey());
        teamInfo.setValid(true);
        teamInfo.setBusiness_type(businessType);
        // A non-empty groupTypeId is stored in clientCustom as the JSON text {"groupTypeId":
        // value}, built through NBSJSONObjectInstrumentation.toString. When groupTypeId is null or
        // empty, or a JSONException is caught, clientCustom is not set.
        if (!TextUtils.isEmpty(groupTypeId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupTypeId", groupTypeId);
                teamInfo.setClientCustom(NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        teamInfo.setEnable_member_invite(true);
        teamData.setAccounts(accounts);
        teamData.setAccount_appkeys(appkeys);
        teamData.setAccount_nicknames(nickNames);
        // The member arrays are taken as given, and ps is always sent empty on create.
        teamData.setPs("");
        teamData.setTeam(teamInfo);
        CreateTeamReq createTeamReq = CreateTeamReq.Build(teamData);

        return PacketEncoder.encodeAndWrap(createTeamReq);
    }

    public static PendingRequest prepareRemoveTeamMember(String team_id, String from, String[] accounts, String[] appkeys) {
        // Removes the given accounts, alongside the appkeys array, from team_id, with the local
        // app key as fApp.
        RemoveTeamMemberReq.RemoveTeamMemberData removeTeamMemberData = new RemoveTeamMemberReq.RemoveTeamMemberData();
        removeTeamMemberData.setTeamId(team_id);
        removeTeamMemberData.setFrom(from);
        removeTeamMemberData.setFApp(MIMClient.getAppKey());
        removeTeamMemberData.setAccounts(accounts);
        removeTeamMemberData.setAccountAppkeys(appkeys);
        return PacketEncoder.encodeAndWrap(RemoveTeamMemberReq.Build(removeTeamMemberData));
    }

    @Deprecated
    public static byte[] prepareLeaveTeam(String team_id, String uuid) {
        // Deprecated. The uuid argument is what gets sent as the from field, and the result is
        // plain bytes.
        LeaveTeamReq.LeaveTeamData leaveTeamData = new LeaveTeamReq.LeaveTeamData();
        leaveTeamData.setTeamId(team_id);
        leaveTeamData.setFrom(uuid);
        leaveTeamData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeDebugRequest(LeaveTeamReq.build(leaveTeamData));
    }

    public static PendingRequest prepareUpdateTeamTaskmng(String team_id, String from, String taskmngid) {
        // Attaches taskmngid to team_id on behalf of from, wrapped as a PendingRequest.
        UpdateTeamTaskmngReq.UpdateTeamTaskmngData updateTeamTaskmngData = new UpdateTeamTaskmngReq.UpdateTeamTaskmngData();
        updateTeamTaskmngData.setTeamId(team_id);
        updateTeamTaskmngData.setFrom(from);
        updateTeamTaskmngData.setTaskmngId(taskmngid);
        updateTeamTaskmngData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(UpdateTeamTaskmngReq.build(updateTeamTaskmngData));
    }

    public static byte[] preparePassTeamApply(String team_id, String from, String to, String toApp, String nickName, String ps) {
        // Carries team id, from, to with toApp, nickName and ps, plus the local app key, encoded
        // to plain bytes.
        PassTeamApplyReq.PassTeamApply apply = new PassTeamApplyReq.PassTeamApply();
        apply.setId(team_id);
        apply.setFrom(from);
        apply.setTo(to);
        apply.setPs(ps);
        apply.setfApp(MIMClient.getAppKey());
        apply.setToApp(toApp);
        apply.setNickName(nickName);
        return PacketEncoder.encodeDebugRequest(PassTeamApplyReq.build(apply));
    }

    public static byte[] prepareRejectTeamApply(String team_id, String from, String to, String toApp, String nickInTeam, String ps) {
        // Mirrors preparePassTeamApply with the same fields, but sends nickInTeam and builds a
        // RejectTeamApplyReq.
        RejectTeamApplyReq.RejectTeamApplyData rejectInvite = new RejectTeamApplyReq.RejectTeamApplyData();
        rejectInvite.setTeamId(team_id);
        rejectInvite.setFrom(from);
        rejectInvite.setTo(to);
        rejectInvite.setPs(ps);
        rejectInvite.setFApp(MIMClient.getAppKey());
        rejectInvite.setToApp(toApp);
        rejectInvite.setNickInTeam(nickInTeam);
        return PacketEncoder.encodeDebugRequest(RejectTeamApplyReq.build(rejectInvite));
    }

    public static PendingRequest prepareApplyTeam(String team_id, String nickInTeam, String from, String ps) {
        // Applies to join team_id as from, with nickInTeam and ps, wrapped as a PendingRequest.
        ApplyTeamReq.ApplyTeam applyTeam = new ApplyTeamReq.ApplyTeam();
        applyTeam.setId(team_id);
        applyTeam.setFrom(from);
        applyTeam.setNick_in_team(nickInTeam);
        applyTeam.setPs(ps);
        applyTeam.setfApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(ApplyTeamReq.Build(applyTeam));
    }

    public static PendingRequest prepareAddTeamManager(String team_id, String from, String[] accounts, String[] appkeys) {
        // Adds the given accounts, with their appkeys array, as managers of team_id.
        AddTeamManagerReq.AddTeamManagerData addTeamManagerData = new AddTeamManagerReq.AddTeamManagerData();
        addTeamManagerData.setTeamId(team_id);
        addTeamManagerData.setFrom(from);
        addTeamManagerData.setAccounts(accounts);
        addTeamManagerData.setAccountAppkeys(appkeys);
        addTeamManagerData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(AddTeamManagerReq.Build(addTeamManagerData));
    }

    public static PendingRequest prepareRemoveTeamManager(String team_id, String from, String[] account, String[] appkeys)  {
        // Counterpart of prepareAddTeamManager, removing managers with the same field layout.
        RemoveTeamManagerReq.RemoveTeamManagerData removeTeamManagerData = new RemoveTeamManagerReq.RemoveTeamManagerData();
        removeTeamManagerData.setTeamId(team_id);
        removeTeamManagerData.setFrom(from);
        removeTeamManagerData.setAccounts(account);
        removeTeamManagerData.setAccountAppkeys(appkeys);
        removeTeamManagerData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(RemoveTeamManagerReq.Build(removeTeamManagerData));
    }

    public static PendingRequest prepareTransferManager(String teamId, String from, String fApp, String to, String toApp, boolean leave) {
        // Hand-over request carrying teamId, from, to, toApp and the leave flag.
        TransferManagerReq.TransferManagerData transferManagerData = new TransferManagerReq.TransferManagerData();
        transferManagerData.setTeamId(teamId);
        transferManagerData.setFrom(from);
        transferManagerData.setFApp(fApp);
        transferManagerData.setTo(to);
        transferManagerData.setToApp(toApp);
        transferManagerData.setLeave(leave);
        transferManagerData.setFApp(MIMClient.getAppKey());
        return PacketEncoder.encodeAndWrap(TransferManagerReq.Build(transferManagerData));
    }

    public static PendingRequest prepareAddTeamBulletin(String teamId, String from, BulletinInfo bulletinInfo){
        // Builds the bulletin request once and pairs that same object with its encodeDebugRequest
        // bytes in a new PendingRequest, instead of calling encodeAndWrap.
        AddTeamBulletinReq.AddTeamBulletinData addTeamBulletinData = new AddTeamBulletinReq.AddTeamBulletinData();
        addTeamBulletinData.setTeamId(teamId);
        addTeamBulletinData.setFrom(from);
        addTeamBulletinData.setBulletin(bulletinInfo);
        addTeamBulletinData.setFApp(MIMClient.getAppKey());
        AddTeamBulletinReq addTeamBulletinReq = AddTeamBulletinReq.build(addTeamBulletinData);
        PendingRequest pendingRequest = new PendingRequest(addTeamBulletinReq,PacketEncoder.encodeDebugRequest(addTeamBulletinReq));
        return pendingRequest;

    }

    public static PendingRequest prepareAddTeamBulletinSync(String teamId, String from, BulletinInfo bulletinInfo){
        // Same payload as prepareAddTeamBulletin, but encodeAndWrap produces the PendingRequest.
        AddTeamBulletinReq.AddTeamBulletinData addTeamBulletinData = new AddTeamBulletinReq.AddTeamBulletinData();
        addTeamBulletinData.setTeamId(teamId);
        addTeamBulletinData.setFrom(from);
        addTeamBulletinData.setBulletin(bulletinInfo);
        addTeamBulletinData.setFApp(MIMClient.getAppKey());
        AddTeamBulletinReq addTeamBulletinReq = AddTeamBulletinReq.build(addTeamBulletinData);
        return PacketEncoder.encodeAndWrap(addTeamBulletinReq);

    }

    public static PendingRequest prepareGetTeamBulletin(String teamId, String from, int pageNo, int pageSize){
        // Pages through bulletins with pageNo and pageSize passed as given. Like
        // prepareAddTeamBulletin, it pairs the request with encodeDebugRequest bytes itself.
        GetTeamBulletinReq.GetTeamBulletinData getTeamBulletinData = new GetTeamBulletinReq.GetTeamBulletinData();
        getTeamBulletinData.setTeamId(teamId);
        getTeamBulletinData.setFrom(from);
        getTeamBulletinData.setPageNo(pageNo);
        getTeamBulletinData.setPageSize(pageSize);
        getTeamBulletinData.setFApp(MIMClient.getAppKey());
        GetTeamBulletinReq getTeamBulletinReq = GetTeamBulletinReq.build(getTeamBulletinData);
        PendingRequest pendingRequest = new  PendingRequest(getTeamBulletinReq,PacketEncoder.encodeDebugRequest(getTeamBulletinReq));
        return pendingRequest;

    }

    public static PendingRequest prepareDelSession(String... accounts) {
        // Called with no arguments, the varargs array is empty, and DelSessionReq.Build receives
        // that empty array.
        DelSessionReq delSessionReq = DelSessionReq.Build(accounts);
        return PacketEncoder.encodeAndWrap(delSessionReq);
    }

    /**
     * 刷新在线状态
     */
    public static PendingRequest prepareRefreshOnlineStatus(String[] username, String[] appkeys) {
        // Users and appkeys go in as two separate arrays. No fApp or from is set here.
        RefreshOnlineStatusReq.RefreshOnlineStatusData data = new RefreshOnlineStatusReq.RefreshOnlineStatusData();
        data.setUsers(username);
        data.setAppkeys(appkeys);
        RefreshOnlineStatusReq refreshOnlineStatusReq = RefreshOnlineStatusReq.build(data);
        return PacketEncoder.encodeAndWrap(refreshOnlineStatusReq);
    }


    public static PendingRequest prepareGetTeamMemberInfo(String teamId, String from, String teamApp) {
        // The envelope is built inline with sid "team", cid "get_team_memberinfo". The from
        // argument becomes the account field, and teamApp becomes accountApp.
        BaseInfo<TeamMemberInfoData> info = new BaseInfo<>();
        info.setCid("get_team_memberinfo");
        info.setSid("team");
        TeamMemberInfoData data = new TeamMemberInfoData();
        data.setFApp(MIMClient.getAppKey());
        data.setTeamId(teamId);
        data.setAccount(from);
        data.setAccountApp(teamApp);
        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareUpdateTeamMemberInfo(Member member) {
        // The team id is read from member.getTeam_id(), so member must be non-null. The whole
        // Member object is sent, and no fApp is set.
        BaseInfo<UpdateMemberInfoData> info = new BaseInfo<>();
        info.setCid("updatememberinfo");
        info.setSid("team");
        UpdateMemberInfoData data = new UpdateMemberInfoData();
        data.setTeamId(member.getTeam_id());
        data.setMember(member);
        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareGetTeamShareFileList(@Nullable String teamId, int pageNo, int pageSizes,
                                                             @Nullable String[] fileName, @Nullable String[] fileSuffix,
                                                             @Nullable String to, @Nullable String toApp) {
        // Filtered listing under cid "get_team_sharefile_list". from is always the current
        // MIMClient username rather than a parameter. The nullable name and suffix arrays, to and
        // toApp are forwarded unchanged.
        BaseInfo<GetTeamShareFileListReq> info = new BaseInfo<>();
        info.setCid("get_team_sharefile_list");
        info.setSid("team");
        GetTeamShareFileListReq data = new GetTeamShareFileListReq();
        data.setfApp(MIMClient.getAppKey());
        data.setFrom(MIMClient.getUsername());
        data.setId(teamId);
        data.setPageNo(pageNo);
        data.setPageSize(pageSizes);
        data.setFileName(fileName);
        data.setFileSuffix(fileSuffix);
        data.setTo(to);
        data.setToApp(toApp);
        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareGetTeamShareFileList(@Nullable String teamId, int pageNo, int pageSizes,
                                                             @Nullable String clientKeyword) {
        BaseInfo<GetTeamShareFileListReq> info = new BaseInfo<>();
        // This overload takes a single clientKeyword and sends it under the separate cid
        // "get_team_sharefile_list_m". The name, suffix, to and toApp filters are left unset.
        info.setCid("get_team_sharefile_list_m");
        info.setSid("team");
        GetTeamShareFileListReq data = new GetTeamShareFileListReq();
        data.setfApp(MIMClient.getAppKey());
        data.setFrom(MIMClient.getUsername());
        data.setId(teamId);
        data.setPageNo(pageNo);
        data.setPageSize(pageSizes);
        data.setClientKeyword(clientKeyword);
        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareAddTeamShareFile(@NonNull String teamId, @NonNull String fileName,
                                                         @NonNull String account, @NonNull String accountApp,
                                                         long fileSize) {
        // Registers a shared file under sid "team", cid "add_team_sharefile". The outer request
        // carries the team id, app key, current username and fileName as fName, while a nested
        // TeamShareFile holds the file entry, including fileSize and the team id.
        BaseInfo<AddTeamShareFileReq> info = new BaseInfo<>();
        info.setCid("add_team_sharefile");
        info.setSid("team");
        AddTeamShareFileReq data = new AddTeamShareFileReq();
        data.setId(teamId);
        data.setfApp(MIMClient.getAppKey());
        data.setFrom(MIMClient.getUsername());
        data.setfName(fileName);
        TeamShareFile teamShareFile = new TeamShareFile();
        teamShareFile.setTask_id(account);
        teamShareFile.setFile_name(accountApp);
        teamShareFile.setFile_size(fileSize);
        teamShareFile.setAccount(MIMClient.getUsername());
        teamShareFile.setAccountApp(MIMClient.getAppKey());
        teamShareFile.setAccountName(fileName);
        teamShareFile.setTeam_id(teamId);
        data.setTeamShareFile(teamShareFile);
        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareRemoveTeamShareFile(@NonNull String teamId, @NonNull List<Long> shareFiles,
                                                            @NonNull String fName) {
        // Removes shared files by their numeric ids under cid "remove_team_sharefile". The current
        // username is sent as from, and fName is sent as given.
        BaseInfo<RemoveTeamShareFileReq> info = new BaseInfo<>();
        info.setCid("remove_team_sharefile");
        info.setSid("team");
        RemoveTeamShareFileReq data = new RemoveTeamShareFileReq();
        data.setId(teamId);
        data.setfApp(MIMClient.getAppKey());
        data.setFrom(MIMClient.getUsername());
        data.setfName(fName);
        data.setShareFiles(shareFiles);

        info.setData(data);
        info.setSq(SqManager.get().generateSq());
        return PacketEncoder.encodeAndWrap(info);
    }

    public static PendingRequest prepareCheckFileExist(String account, String accountApp) {
        // CheckFileExistReq.build constructs the whole request from account and accountApp. No app
        // key, sid, cid or sq is set in this method.
        return PacketEncoder.encodeAndWrap(CheckFileExistReq.build(account, accountApp));
    }

}
