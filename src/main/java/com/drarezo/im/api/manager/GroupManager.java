package com.drarezo.im.api.manager;

import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.model.DepartmentGroup;

import java.util.Collection;
import java.util.List;

import io.reactivex.Observable;

/**
 * Groups (teams) of the user and their members, from the local store or the server.
 */
public interface GroupManager {

    static GroupManager get() {
        return MIMClient.getManager(GroupManager.class);
    }

    /** the team, stored or else fetched */
    @Nullable
    TeamInfo getTeam(String teamId) throws Exception;

    @Nullable
    TeamInfo getTeam(String teamId, DataFetchType fetchType) throws Exception;

    /**
     * @param withMembers also fetch the members when the team comes from the server
     */
    @Nullable
    TeamInfo getTeam(String teamId, DataFetchType fetchType, boolean withMembers) throws Exception;

    /**
     * refreshes the user's teams from the server and tells the TeamLoadedListeners (success or
     * failed); null when it failed
     */
    @Nullable
    List<TeamInfo> getTeams();

    List<TeamInfo> getTeams(DataFetchType fetchType) throws Exception;

    @Nullable
    Member getMember(String teamId, String account, String accountApp, DataFetchType fetchType) throws Exception;

    List<Member> getMembers(String teamId, DataFetchType fetchType) throws Exception;

    /** teams whose name matches, from the server, page from 1 */
    List<TeamInfo> search(String name, int page, int pageSize) throws Exception;

    /** stored teams of the user whose name matches */
    /** [0] the user's groups whose name holds keyword, [1] those where a member's nickname does */
    TeamInfo[][] searchOwnTeams(String account, String appKey, String keyword) throws Exception;

    /** applies to join; gives the team id */
    String apply(String teamId, String name, String account, String ps) throws Exception;

    boolean leave(String teamId, String account) throws Exception;

    boolean dismiss(String teamId, String account) throws Exception;

    /** creates a group of owner and the given people and gives it (stored locally) */
    TeamInfo create(String owner, String[] accounts, String[] appkeys, String[] names, String businessType, String typeId) throws Exception;

    boolean removeMembers(String teamId, String operator, String[] accounts, String[] accountApps) throws Exception;

    boolean updateTeamInfo(TeamInfo teamInfo, String operator) throws Exception;

    boolean updateTeamHead(String teamId, String headInfo, String operator) throws Exception;

    /** uploads a head image; gives the head info to set with updateTeamHead */
    Observable<String> uploadHead(String teamId, String imagePath);

    /** removes the stored team and its members */
    void removeLocal(String teamId) throws Exception;

    /** teams the user put into the group category */
    List<TeamInfo> getLocalCategoryGroupList() throws Exception;

    Observable<List<TeamInfo>> getRemoteCategoryGroupList();

    /** stars the group (the user's group category); gives the group */
    Observable<com.drarezo.im.rest.ImResult<TeamInfo>> addCategory(TeamInfo teamInfo);

    Observable<com.drarezo.im.rest.ImResult<TeamInfo>> removeCategory(TeamInfo teamInfo);

    void updateLocalCategory(TeamInfo teamInfo) throws Exception;

    boolean addMembers(String teamId, String operator, String[] accounts, String[] appKeys, String[] nicknames, String ps) throws Exception;

    /** hands the group to another owner; closeSelfAuth: the old owner leaves */
    boolean transferManager(String teamId, String operator, String operatorNick, String newOwner, String newOwnerApp, boolean closeSelfAuth) throws Exception;

    void passApply(String teamId, String operator, String applicant, String applicantApp, String nickname, String ps) throws Exception;

    void rejectApply(String teamId, String operator, String applicant, String applicantApp, String nickname, String ps) throws Exception;

    /** the newest bulletin of the group; throws when there is none */
    BulletinInfo getBulletin(String teamId, String operator, int pageNo, int pageSize) throws Exception;

    /** publishes a bulletin; gives it as the server stored it (empty content: deleted) */
    BulletinInfo addBulletin(String teamId, String operator, BulletinInfo bulletinInfo) throws Exception;

    /** shares a stored file (fileInfo: its task id or storage JSON) into the group */
    TeamShareFile addTeamShareFile(String teamId, String accountName, String fileInfo, String fileName, long fileSize) throws Exception;

    /** creates or finds the face-to-face group of the number near the place */
    PrivateCreateResult createPrivate(String number, String appKey, String account, String name, float longitude, float latitude) throws Exception;

    /** joins the face-to-face group; gives its session, not stored yet */
    IMSession applyPrivate(String number, String groupId, String appKey, String account, String name, int businessType) throws Exception;

    /**
     * The departments of the signed-in user that can have a department group, each telling
     * whether its group exists already.
     */
    List<DepartmentGroup> getDepartmentGroups() throws Exception;

    /** Creates the group of the department (type "dept"); answers the new group. */
    TeamInfo createDepartGroup(String deptId) throws Exception;
}
