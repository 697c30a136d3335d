package app.chat.impl;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamBulletinListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamLoadedListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.model.DepartmentGroup;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.network.ImSocketClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.core.ListenerHub;
import app.chat.core.PacketEncoder;
import app.chat.core.PendingRequest;
import app.chat.util.JsonUtils;
import app.im.database.ImDatabase;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Groups over the team and member tables and the message server's "team" service. Answers of
 * the server carry the team as "data", lists as "teams", "members", "bulletins".
 */
public class GroupManagerImpl implements GroupManager {

    /** IMSetting key of the starred groups (a JSON array of team ids) */
    public static final String KEY_CATEGORY = "group_category";

    private final Gson gson = new Gson();

    private static String me() {
        return MIMClient.getUsername();
    }

    private JsonObject execute(PendingRequest request) throws Exception {
        ImResponse response = request.execute();
        return response.getData();
    }

    private static PendingRequest team(String cid, Map<String, Object> data) {
        BaseInfo<Map<String, Object>> info = new BaseInfo<>();
        info.setSid("team");
        info.setCid(cid);
        info.setSq(com.drarezo.im.api.manager.SqManager.get().generateSq());
        data.put("fApp", MIMClient.getAppKey());
        info.setData(data);
        return PacketEncoder.encodeAndWrap(info);
    }

    // ---- teams

    @Nullable
    @Override
    public TeamInfo getTeam(String teamId) throws Exception {
        return getTeam(teamId, DataFetchType.LOCAL_REMOTE, false);
    }

    @Nullable
    @Override
    public TeamInfo getTeam(String teamId, DataFetchType fetchType) throws Exception {
        return getTeam(teamId, fetchType, false);
    }

    @Nullable
    @Override
    public TeamInfo getTeam(String teamId, DataFetchType fetchType, boolean withMembers) throws Exception {
        if (ImTextUtils.isEmpty(teamId)) {
            return null;
        }
        if (fetchType != DataFetchType.REMOTE) {
            TeamInfo local = ImDatabase.get().teamDao().getTeamById(teamId);
            if (local != null || fetchType == DataFetchType.LOCAL) {
                return local;
            }
        }
        JsonObject data = execute(ImRequest.prepareGetTeamInfo(teamId, me()));
        TeamInfo team = data == null ? null : gson.fromJson(data, TeamInfo.class);
        if (team != null && team.getTeam_id() != null) {
            ImDatabase.get().teamDao().saveTeam(team);
            if (withMembers) {
                getMembers(teamId, DataFetchType.REMOTE);
            }
        }
        return team;
    }

    /**
     * Loads the user's teams from the server, names their sessions after them (a session made from
     * a group's message before the group was stored shows its sender's name) and tells the
     * TeamLoadedListeners; a failure is told to them (and logged) rather than thrown, so null then.
     */
    @Nullable
    @Override
    public List<TeamInfo> getTeams() {
        try {
            List<TeamInfo> teams = getTeams(DataFetchType.REMOTE);
            for (TeamInfo team : teams) {
                ImSessionCore.getInstance().updateTeamSession(team);
            }
            ImSessionCore.getInstance().notifySessionChanged();
            ListenerHub.get().listenersOf(TeamLoadedListener.class).onMainThread().dispatch(listener -> listener.success(teams));
            return teams;
        } catch (Exception e) {
            LogManager.get().e(e);
            ListenerHub.get().listenersOf(TeamLoadedListener.class).onMainThread().dispatch(TeamLoadedListener::failed);
            return null;
        }
    }

    @Override
    public List<TeamInfo> getTeams(DataFetchType fetchType) throws Exception {
        if (fetchType == DataFetchType.LOCAL || fetchType == DataFetchType.LOCAL_REMOTE) {
            List<TeamInfo> local = ImDatabase.get().teamDao().queryGroupTeams();
            if (fetchType == DataFetchType.LOCAL || !local.isEmpty()) {
                return local;
            }
        }
        JsonObject data = execute(ImRequest.prepareGetGroup(me(), me()));
        JsonArray array = JsonUtils.getJsonArray(data, "teams");
        List<TeamInfo> teams = array == null ? new ArrayList<>()
                : gson.fromJson(array, new TypeToken<List<TeamInfo>>() {
        }.getType());
        ImDatabase.get().teamDao().syncTeams(teams);
        return teams;
    }

    @Override
    public List<TeamInfo> search(String name, int page, int pageSize) throws Exception {
        long offset = (long) Math.max(page - 1, 0) * pageSize;
        return ImDatabase.get().teamDao().queryTeamsByName("%" + name + "%", pageSize, offset);
    }

    /**
     * The user's stored groups matching the keyword: [0] those whose name holds it, [1] the others
     * where a member's group nickname holds it (the search shows a label for those).
     */
    @Override
    public TeamInfo[][] searchOwnTeams(String account, String appKey, String keyword) throws Exception {
        List<TeamInfo> byName = new ArrayList<>();
        List<TeamInfo> byMember = new ArrayList<>();
        for (TeamInfo team : ImDatabase.get().teamDao().queryGroupTeams()) {
            if (team.getQueryMembersTimestamp() == null) {
                // a team stored from its notice or the team list has no members until they are loaded once
                try {
                    getMembers(team.getTeam_id(), DataFetchType.REMOTE);
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }
            if (ImDatabase.get().memberDao().queryMember(team.getTeam_id(), account, appKey) == null) {
                continue;
            }
            if (keyword == null || keyword.isEmpty() || (team.getName() != null && team.getName().contains(keyword))) {
                byName.add(team);
                continue;
            }
            for (Member member : ImDatabase.get().memberDao().queryMembersByTeam(team.getTeam_id())) {
                if (member.getNick_in_team() != null && member.getNick_in_team().contains(keyword)) {
                    byMember.add(team);
                    break;
                }
            }
        }
        return new TeamInfo[][]{byName.toArray(new TeamInfo[0]), byMember.toArray(new TeamInfo[0])};
    }

    // ---- members

    @Nullable
    @Override
    public Member getMember(String teamId, String account, String accountApp, DataFetchType fetchType) throws Exception {
        if (fetchType != DataFetchType.REMOTE) {
            Member local = ImDatabase.get().memberDao().queryMember(teamId, account, accountApp);
            if (local != null || fetchType == DataFetchType.LOCAL) {
                return local;
            }
        }
        JsonObject data = execute(ImRequest.prepareGetTeamMemberInfo(teamId, account, accountApp));
        Member member = data == null ? null : gson.fromJson(data, Member.class);
        if (member != null && member.getAccount() != null) {
            ImDatabase.get().memberDao().createOrUpdateMember(member);
        }
        return member;
    }

    @Override
    public List<Member> getMembers(String teamId, DataFetchType fetchType) throws Exception {
        if (fetchType != DataFetchType.REMOTE) {
            List<Member> local = ImDatabase.get().memberDao().queryMembersByTeam(teamId);
            // stored members are the whole list only once it was loaded (a single member, such as the
            // user, is stored when looked up alone)
            TeamInfo team = ImDatabase.get().teamDao().getTeamById(teamId);
            if (fetchType == DataFetchType.LOCAL || !local.isEmpty() && team != null && team.getQueryMembersTimestamp() != null) {
                return local;
            }
        }
        JsonObject data = execute(ImRequest.prepareGetTeamMembersSync(teamId, me(), ""));
        JsonArray array = JsonUtils.getJsonArray(data, "members");
        List<Member> members = array == null ? new ArrayList<>()
                : gson.fromJson(array, new TypeToken<List<Member>>() {
        }.getType());
        ImDatabase.get().memberDao().replaceTeamMembers(teamId, members);
        ImDatabase.get().teamDao().syncMembersTimestamp(teamId);
        return members;
    }

    /**
     * Creates a group of the owner and the given people. The group is named after the first
     * (at most four) of the given names, joined by "、"; businessType is a number in text (empty
     * means 0) and typeId goes to clientCustom. The new group is stored and gets its "created"
     * notice message.
     */
    @Override
    public TeamInfo create(String owner, String[] accounts, String[] appkeys, String[] names, String businessType, String typeId) throws Exception {
        StringBuilder name = new StringBuilder();
        int count = names == null ? 0 : Math.min(names.length, 4);
        for (int i = 0; i < count; i++) {
            if (name.length() > 0) {
                name.append("、");
            }
            name.append(names[i] == null ? accounts[i] : names[i]);
        }
        int business = 0;
        if (businessType != null && !businessType.trim().isEmpty()) {
            try {
                business = Integer.parseInt(businessType.trim());
            } catch (NumberFormatException ignored) {
                business = 0;
            }
        }
        ImResponse response = ImRequest.prepareCreateGroup(accounts, appkeys, names, null, owner, name.toString(),
                TeamInfo.JoinMode.NO_VERIFY, business, typeId).execute();
        if (!response.isSuccess()) {
            throw new com.drarezo.im.api.exception.ImResponseException(response.getErrorCode(), response.getErrorMsg());
        }
        JsonObject data = response.getData();
        JsonObject teamJson = JsonUtils.getJsonObject(data, "team");
        TeamInfo team = gson.fromJson(teamJson != null ? teamJson : data, TeamInfo.class);
        if (team == null || team.getTeam_id() == null || team.getTeam_id().isEmpty()) {
            String teamId = JsonUtils.getString(data, "team_id");
            if (teamId == null) {
                throw new IllegalStateException("no team answered to create");
            }
            team = getTeam(teamId, DataFetchType.REMOTE);
        } else {
            ImDatabase.get().teamDao().saveTeam(team);
        }
        if (team != null) {
            com.drarezo.im.api.manager.MessageManager.get().createTeamMsg(team);
        }
        return team;
    }

    @Override
    public boolean addMembers(String teamId, String operator, String[] accounts, String[] appKeys, String[] nicknames, String ps) throws Exception {
        ImResponse response = ImRequest.prepareAddTeamMembersSync(teamId, operator, accounts, appKeys, nicknames, ps).execute();
        return response.isSuccess();
    }

    @Override
    public boolean removeMembers(String teamId, String operator, String[] accounts, String[] accountApps) throws Exception {
        ImResponse response = ImRequest.prepareRemoveTeamMember(teamId, operator, accounts, accountApps).execute();
        for (int i = 0; i < accounts.length; i++) {
            ImDatabase.get().memberDao().deleteMember(teamId, accounts[i],
                    accountApps != null && i < accountApps.length ? accountApps[i] : MIMClient.getAppKey());
        }
        return response.isSuccess();
    }

    @Override
    public boolean transferManager(String teamId, String operator, String operatorNick, String newOwner, String newOwnerApp, boolean closeSelfAuth) throws Exception {
        ImResponse response = ImRequest.prepareTransferManager(teamId, operator, MIMClient.getAppKey(), newOwner, newOwnerApp, closeSelfAuth).execute();
        if (closeSelfAuth) {
            removeLocal(teamId);
        }
        return response.isSuccess();
    }

    // ---- joining and leaving

    /**
     * Gives the team id the application went to.
     */
    @Override
    public String apply(String teamId, String name, String account, String ps) throws Exception {
        JsonObject data = execute(ImRequest.prepareApplyTeam(teamId, name, account, ps));
        String id = JsonUtils.getString(data, "id");
        return id == null ? teamId : id;
    }

    @Override
    public void passApply(String teamId, String operator, String applicant, String applicantApp, String nickname, String ps) {
        ImSocketClient.getInstance().sendRequest(ImRequest.preparePassTeamApply(teamId, operator, applicant, applicantApp, nickname, ps));
    }

    @Override
    public void rejectApply(String teamId, String operator, String applicant, String applicantApp, String nickname, String ps) {
        ImSocketClient.getInstance().sendRequest(ImRequest.prepareRejectTeamApply(teamId, operator, applicant, applicantApp, nickname, ps));
    }

    @Override
    public boolean leave(String teamId, String account) throws Exception {
        ImSocketClient.getInstance().sendRequest(ImRequest.prepareLeaveTeam(teamId, account));
        removeLocal(teamId);
        return true;
    }

    @Override
    public boolean dismiss(String teamId, String account) throws Exception {
        ImSocketClient.getInstance().sendRequest(ImRequest.prepareDismissTeam(teamId, account));
        removeLocal(teamId);
        return true;
    }

    @Override
    public void removeLocal(String teamId) throws Exception {
        ImDatabase.get().teamDao().deleteTeamById(teamId);
        ImDatabase.get().memberDao().deleteByTeam(teamId);
    }

    // ---- changes

    @Override
    public boolean updateTeamInfo(TeamInfo teamInfo, String operator) throws Exception {
        ImSocketClient.getInstance().sendRequest(ImRequest.prepareUpdateTeamInfo(teamInfo, operator));
        ImDatabase.get().teamDao().updateTeam(teamInfo);
        TeamInfo stored = ImDatabase.get().teamDao().getTeamById(teamInfo.getTeam_id());
        ListenerHub.get().listenersOf(TeamListener.class).onMainThread().dispatch(listener -> listener.infoChange(stored));
        return true;
    }

    @Override
    public boolean updateTeamHead(String teamId, String headInfo, String operator) throws Exception {
        ImResponse response = ImRequest.prepareUpdateTeamHead(teamId, operator, headInfo).execute();
        ImDatabase.get().teamDao().updateHeadInfo(teamId, headInfo);
        return response.isSuccess();
    }

    /**
     * Uploads the picture to the messaging client's HTTP service; gives the head info it answers.
     */
    @Override
    public Observable<String> uploadHead(String teamId, String imagePath) {
        return Observable.fromCallable(() -> {
            File file = new File(imagePath);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            com.drarezo.im.rest.ImResult<String> result = GroupHeadClient.get().uploadHead(teamId, part).execute().body();
            if (result == null || !result.isSuccess() || result.getData() == null) {
                throw new com.drarezo.im.api.exception.ImHttpException(result == null ? -1 : result.getCode(),
                        result == null ? "upload failed" : result.getMsg());
            }
            return result.getData();
        });
    }

    // ---- bulletins and files

    @Override
    public BulletinInfo getBulletin(String teamId, String operator, int pageNo, int pageSize) throws Exception {
        JsonObject data = execute(ImRequest.prepareGetTeamBulletin(teamId, operator, pageNo, pageSize));
        JsonArray array = JsonUtils.getJsonArray(data, "bulletins");
        if (array == null || array.size() == 0) {
            throw new IllegalStateException("no bulletin in " + teamId);
        }
        return gson.fromJson(array.get(0), BulletinInfo.class);
    }

    @Override
    public BulletinInfo addBulletin(String teamId, String operator, BulletinInfo bulletinInfo) throws Exception {
        JsonObject data = execute(ImRequest.prepareAddTeamBulletinSync(teamId, operator, bulletinInfo));
        BulletinInfo stored = data == null ? bulletinInfo : gson.fromJson(data, BulletinInfo.class);
        ListenerHub.get().listenersOf(TeamBulletinListener.class).onMainThread()
                .dispatch(listener -> listener.publishSuccess(teamId, stored));
        return stored;
    }

    @Override
    public TeamShareFile addTeamShareFile(String teamId, String accountName, String fileInfo, String fileName, long fileSize) throws Exception {
        JsonObject data = execute(ImRequest.prepareAddTeamShareFile(teamId, accountName, fileInfo, fileName, fileSize));
        if (data == null) {
            throw new IllegalStateException("no share file answered");
        }
        return gson.fromJson(data, TeamShareFile.class);
    }

    // ---- the user's group category (starred groups)

    private Set<String> categoryIds() {
        String json = SettingManager.get().getLocal(KEY_CATEGORY);
        Set<String> ids = null;
        if (!ImTextUtils.isEmpty(json)) {
            try {
                ids = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
                }.getType());
            } catch (Exception e) {
                LogManager.get().e(e);
            }
        }
        return ids == null ? new LinkedHashSet<>() : ids;
    }

    private void saveCategoryIds(Set<String> ids) {
        SettingManager.get().saveLocal(KEY_CATEGORY, gson.toJson(ids));
    }

    @Override
    public List<TeamInfo> getLocalCategoryGroupList() throws Exception {
        List<TeamInfo> result = new ArrayList<>();
        for (String id : categoryIds()) {
            TeamInfo team = ImDatabase.get().teamDao().getTeamById(id);
            if (team != null) {
                result.add(team);
            }
        }
        return result;
    }

    /**
     * The starred groups as the server keeps them (its "category" list), stored locally too.
     */
    @Override
    public Observable<List<TeamInfo>> getRemoteCategoryGroupList() {
        return Observable.fromCallable(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("from", me());
            JsonObject answer = execute(team("get_category", data));
            JsonArray array = JsonUtils.getJsonArray(answer, "teams");
            List<TeamInfo> teams = array == null ? new ArrayList<>()
                    : gson.fromJson(array, new TypeToken<List<TeamInfo>>() {
            }.getType());
            Set<String> ids = new LinkedHashSet<>();
            for (TeamInfo team : teams) {
                ids.add(team.getTeam_id());
                ImDatabase.get().teamDao().saveTeam(team);
            }
            saveCategoryIds(ids);
            return teams;
        });
    }

    @Override
    public Observable<com.drarezo.im.rest.ImResult<TeamInfo>> addCategory(TeamInfo teamInfo) {
        return Observable.fromCallable(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("from", me());
            data.put("id", teamInfo.getTeam_id());
            execute(team("add_category", data));
            Set<String> ids = categoryIds();
            ids.add(teamInfo.getTeam_id());
            saveCategoryIds(ids);
            ListenerHub.get().listenersOf(TeamListener.class).onMainThread().dispatch(listener -> listener.addStarGroup(teamInfo));
            return new com.drarezo.im.rest.ImResult<>(0, null, teamInfo);
        });
    }

    @Override
    public Observable<com.drarezo.im.rest.ImResult<TeamInfo>> removeCategory(TeamInfo teamInfo) {
        return Observable.fromCallable(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("from", me());
            data.put("id", teamInfo.getTeam_id());
            execute(team("remove_category", data));
            Set<String> ids = categoryIds();
            ids.remove(teamInfo.getTeam_id());
            saveCategoryIds(ids);
            ListenerHub.get().listenersOf(TeamListener.class).onMainThread().dispatch(listener -> listener.removeStarGroup(teamInfo));
            return new com.drarezo.im.rest.ImResult<>(0, null, teamInfo);
        });
    }

    /**
     * A changed group that is starred is stored again.
     */
    @Override
    public void updateLocalCategory(TeamInfo teamInfo) throws Exception {
        if (teamInfo != null && categoryIds().contains(teamInfo.getTeam_id())) {
            ImDatabase.get().teamDao().saveTeam(teamInfo);
        }
    }

    // ---- face-to-face groups

    @Override
    public PrivateCreateResult createPrivate(String number, String appKey, String account, String name, float longitude, float latitude) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("number", number);
        data.put("appKey", appKey);
        data.put("from", account);
        data.put("name", name);
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        JsonObject answer = execute(team("create_private_team", data));
        if (answer == null) {
            throw new IllegalStateException("no private group answered");
        }
        return gson.fromJson(answer, PrivateCreateResult.class);
    }

    @Override
    public IMSession applyPrivate(String number, String groupId, String appKey, String account, String name, int businessType) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("number", number);
        data.put("id", groupId);
        data.put("appKey", appKey);
        data.put("from", account);
        data.put("name", name);
        data.put("business_type", businessType);
        JsonObject answer = execute(team("apply_private_team", data));
        TeamInfo team = answer == null ? null : gson.fromJson(answer, TeamInfo.class);
        if (team == null || team.getTeam_id() == null) {
            team = getTeam(groupId, DataFetchType.REMOTE);
        } else {
            ImDatabase.get().teamDao().saveTeam(team);
        }
        return IMSession.builder()
                .sid(groupId)
                .uid(groupId)
                .groupId(groupId)
                .name(team == null ? number : team.getName())
                .last(IMTime.currentTimeMillis())
                .isShown(true)
                .unread(0)
                .build();
    }

    @Override
    public List<DepartmentGroup> getDepartmentGroups() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("from", me());
        JsonObject answer = execute(team("get_dept_groups", data));
        JsonArray array = JsonUtils.getJsonArray(answer, "depts");
        if (array == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(array, new TypeToken<List<DepartmentGroup>>() {
        }.getType());
    }

    @Override
    public TeamInfo createDepartGroup(String deptId) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("from", me());
        data.put("deptId", deptId);
        JsonObject answer = execute(team("create_dept_team", data));
        JsonObject teamJson = JsonUtils.getJsonObject(answer, "team");
        TeamInfo team = gson.fromJson(teamJson != null ? teamJson : answer, TeamInfo.class);
        if (team == null || team.getTeam_id() == null || team.getTeam_id().isEmpty()) {
            throw new IllegalStateException("no department group answered");
        }
        ImDatabase.get().teamDao().saveTeam(team);
        return team;
    }
}
