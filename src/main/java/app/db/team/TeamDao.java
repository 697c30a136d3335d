/*
 * Stores team rows through an ORMLite Dao and keeps a shared LruCache of them keyed by team_id,
 * which each write method also updates. getTeamById reads the cache first and falls back to the
 * table. saveTeam uses that lookup to choose between a full insert and a partial update. Updates
 * write non-null fields through setIfPresent, then re-read the row to cache it. syncTeams
 * reconciles local rows against a server list: it saves each incoming team and deletes local teams
 * the list lacks, along with their members and messages.
 */
package app.db.team;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.utils.LruCache;
import com.drarezo.im.utils.IMTransactionSingleThread;

import app.im.database.ImDatabase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 群组信息缓存
 */
public class TeamDao{
    public final Dao<TeamInfo, String> dao;
    /**
     * Public, so outside code can read or alter it directly. queryAndCache, getTeamById and each
     * write keep it in step with the table.
     */
    public final LruCache<String, TeamInfo> cache = new LruCache<>(200);

    public TeamDao(Dao<TeamInfo, String> teamDao) {
        this.dao = teamDao;
    }

    private void setIfPresent(UpdateBuilder<TeamInfo, String> builder, String col, Object value) throws SQLException {
        if (value != null) {
            // Non-null String, Integer, Long and Boolean values and non-empty ArrayLists are
            // written. A null, an empty list, a LinkedList or a Double leaves the column as
            // stored. A Boolean false or a zero is still written.
            if (value.getClass().isAssignableFrom(String.class)
                    || value.getClass().isAssignableFrom(Integer.class)
                    || value.getClass().isAssignableFrom(Long.class)
                    || value.getClass().isAssignableFrom(Boolean.class)
                    || (value.getClass().isAssignableFrom(List.class) && !((List) value).isEmpty())
                    || (value.getClass().isAssignableFrom(ArrayList.class) && !((ArrayList) value).isEmpty())) {
                builder.updateColumnValue(col, value);
            }
        }
    }

    private Dao<TeamInfo, String> getDao(){
        return dao;
    }

    public int insertTeam(@NonNull TeamInfo teamInfo) throws SQLException{
        // Every new row is marked valid and stamped by modifyTime before the insert, and the same
        // object is then cached.
        teamInfo.setValid(true);
        teamInfo.modifyTime();
        int create = getDao().create(teamInfo);
        cache.put(teamInfo.getTeam_id(), teamInfo);
        return create;
    }

    @IMTransactionSingleThread
    public int insertTeams(@NonNull Collection<TeamInfo> collection) throws SQLException{
        // Unlike insertTeam, valid and modifyTime are not set here, and the cache is filled before
        // the batch create runs.
        for(TeamInfo teamInfo : collection){
            cache.put(teamInfo.getTeam_id(), teamInfo);
        }
        return getDao().create(collection);
    }

    public synchronized int saveTeam(@NonNull TeamInfo teamInfo) throws SQLException{
        // getTeamById answers from the cache first, so a cached team takes the update path without
        // a table check. Because the method is synchronized, two saveTeam calls on this object
        // cannot both choose insert for one id.
        if(getTeamById(teamInfo.getTeam_id()) != null)
            return updateTeam(teamInfo);
        else
            return insertTeam(teamInfo);
    }

    public int deleteTeam(@NonNull TeamInfo teamInfo) throws SQLException{
        int result = getDao().delete(teamInfo);
        // The cache entry is dropped only when a row was actually deleted.
        if(result > 0)
            cache.remove(teamInfo.getTeam_id());
        return result;
    }

    public int deleteTeamById(@NonNull String team_id) throws SQLException{
        // Evicted before the delete, whether or not a row exists.
        cache.remove(team_id);
        DeleteBuilder<TeamInfo, String> builder = getDao().deleteBuilder();
        builder.where().eq("team_id", team_id);
        return builder.delete();
    }

    public int deleteAllTeams() throws SQLException{
        cache.evictAll();
        DeleteBuilder<TeamInfo, String> builder = dao.deleteBuilder();
        return builder.delete();
    }

    public List<TeamInfo> queryAndCache(@NonNull QueryBuilder<TeamInfo, String> builder, boolean putCache) throws SQLException{
        List<TeamInfo> result = builder.query();
        // With putCache false the rows come back without touching the cache, which is how
        // queryTeamsByName calls it.
        if(result != null && putCache){
            for(TeamInfo ret : result) {
                cache.put(ret.getTeam_id(), ret);
            }
        }
        return result;
    }

    public TeamInfo getTeamById(@NonNull String team_id) throws SQLException{
        TeamInfo result = cache.get(team_id);
        // Ids missing from the table are not cached, so each lookup of an unknown id queries the
        // database again.
        if(result == null) {
            result = (TeamInfo) getDao().queryBuilder().where().eq("team_id", team_id).queryForFirst();
            if(result != null){
                cache.put(team_id, result);
            }
        }
        return result;
    }

    @Nullable
    public TeamInfo getCachedTeam(@NonNull String team_id) {
        return cache.get(team_id);
    }

    public List<TeamInfo> queryGroupTeams() throws SQLException{
        QueryBuilder<TeamInfo, String> builder = getDao().queryBuilder();
        builder.where().eq("type", "group");
        return queryAndCache(builder, true);
    }

    public int syncTeams(@NonNull Collection<TeamInfo> teamInfos) throws SQLException{
        // An empty server list returns 0 without deleting anything, so it never wipes local teams.
        if(!teamInfos.isEmpty()){
            int ret = 0;
            List<TeamInfo> localTeams = dao.queryBuilder().query();
            // The HashSet drops incoming duplicates, and removeAll leaves in localTeams only rows
            // with no equal incoming team. Both depend on TeamInfo's equals and hashCode.
            HashSet<TeamInfo> teamsFromServerSet = new HashSet<>(teamInfos);
            //差集
            localTeams.removeAll(teamInfos);
            //插入或者更新本地
            for(TeamInfo teamInfo : teamsFromServerSet){
                try{
                    // A failing team is logged and skipped, so the others still save. ret sums
                    // saves and deletes; for example, three saves plus two deletes give 5.
                    int r = saveTeam(teamInfo);
                    cache.put(teamInfo.getTeam_id(), teamInfo);
                    ret+=r;
                }catch(Exception e){
                    LogManager.get().e(e);
                }
            }

            //本地存在而服务器没有的，从本地数据库删除
            for(TeamInfo teamInfo : localTeams){
                String teamId = teamInfo.getTeam_id();
                try{
                    //FIXME 清除消息属于业务层。同步仅仅只做数据同步才行！
                    ImDatabase.get().getMemberDao().deleteByTeam(teamId);
                    MessageManager.get().clear(teamId);
                }catch(Exception e){
                    LogManager.get().e(e);
                }
                try{
                    int r = deleteTeam(teamInfo);
                    ret += r;
                }catch(Exception e){
                    LogManager.get().e(e);
                }
            }
            return ret;
        }
        return 0;
    }

    public List<TeamInfo> queryTeamsByName(String name, long... pages) throws SQLException{
        QueryBuilder<TeamInfo, String> builder = getDao().queryBuilder();
        // Fewer than two page values means no limit or offset. Otherwise pages[0] is the limit and
        // pages[1] the offset, so ("%a%", 20, 40) returns up to 20 rows after skipping 40. The
        // name is used as the LIKE pattern as given.
        if (pages == null || pages.length < 2) {
            builder.where().like("name", name).query();
        } else {
            builder.limit(pages[0]).offset(pages[1]).where().like("name", name);
        }
        return queryAndCache(builder, false);
    }

    public int updateTeam(@NonNull TeamInfo teamInfo) throws SQLException {
        teamInfo.modifyTime();
        UpdateBuilder<TeamInfo, String> builder = getDao().updateBuilder();
        builder.where().eq("team_id", teamInfo.getTeam_id());
        setIfPresent(builder, "team_id", teamInfo.getTeam_id());
        setIfPresent(builder, "type", teamInfo.getType());
        setIfPresent(builder, "name", teamInfo.getName());
        setIfPresent(builder, "intro", teamInfo.getIntro());
        setIfPresent(builder, "announcement", teamInfo.getAnnouncement());
        setIfPresent(builder, "join_mode", teamInfo.getJoin_mode());
        setIfPresent(builder, "owner", teamInfo.getOwner());
        setIfPresent(builder, "level", teamInfo.getLevel());
        setIfPresent(builder, "member_num", teamInfo.getMember_num());
        setIfPresent(builder, "headinfo", teamInfo.getHeadinfo());
        setIfPresent(builder, "custom", teamInfo.getCustom());
        setIfPresent(builder, "server_sustom", teamInfo.getServer_custom());
        setIfPresent(builder, "created_at", teamInfo.getCreated_at());
        setIfPresent(builder, "inviterule", teamInfo.getInviterule());
        setIfPresent(builder, "member_updated_at", teamInfo.getMember_updated_at());
        setIfPresent(builder, "updated_at", teamInfo.getUpdated_at());
        setIfPresent(builder, "valid", teamInfo.isValid());
        setIfPresent(builder, "enable_member_invite", teamInfo.isEnable_member_invite());
        setIfPresent(builder, "max_admin_count", teamInfo.getMax_admin_count());
        setIfPresent(builder, "taskmng_id", teamInfo.getTaskmng_id());
        setIfPresent(builder, "hideTeamTips", teamInfo.isHideTeamTips());
        setIfPresent(builder, "ownerApp", teamInfo.getOwnerApp());
        setIfPresent(builder, "queryMembersTimestamp", teamInfo.getQueryMembersTimestamp());
        setIfPresent(builder, "topAccount", teamInfo.getTopAccount());
        setIfPresent(builder, "topAppkey", teamInfo.getTopAppkey());
        setIfPresent(builder, "client_custom", teamInfo.getClientCustom());

        int update = builder.update();
        // The row is re-read rather than caching teamInfo, so columns skipped by setIfPresent come
        // back with their stored values.
        cache.put(teamInfo.getTeam_id(), getDao().queryBuilder().where().eq("team_id", teamInfo.getTeam_id()).queryForFirst());
        return update;
    }

    public int updateHeadInfo(String team_id, String head_info) throws SQLException{
        UpdateBuilder<TeamInfo, String> builder = getDao().updateBuilder();
        builder.updateColumnValue("headinfo", head_info);
        // Stored as whole seconds in text: 5999 ms becomes "5".
        builder.updateColumnValue("updated_at", String.valueOf(System.currentTimeMillis() / 1000L));
        builder.where().eq("team_id", team_id);
        int result = builder.update();
        cache.put(team_id, getDao().queryBuilder().where().eq("team_id", team_id).queryForFirst());
        return result;
    }

    public int syncMembersTimestamp(@Nonnull String teamId) throws SQLException{
        UpdateBuilder<TeamInfo, String> builder = getDao().updateBuilder();
        // The SET takes this row's own member_updated_at as an SQL expression, so the copy happens
        // inside the database without reading the row first.
        builder.updateColumnExpression("queryMembersTimestamp","member_updated_at");
        builder.where().eq("team_id", teamId);
        int i = builder.update();
        TeamInfo teamInfo = getDao().queryBuilder().where().eq("team_id", teamId).queryForFirst();
        // Cached only when the row exists.
        if(teamInfo != null) cache.put(teamId, teamInfo);
        return i;
    }
    public int updateTopLists(@Nonnull String teamId, @Nonnull List<String> topList, @Nonnull List<String> topAppkeyList) throws SQLException{
        UpdateBuilder<TeamInfo, String> builder = getDao().updateBuilder();
        // Empty lists are still written here, unlike in updateTeam, where setIfPresent skips them.
        builder.updateColumnValue("topAccount", topList);
        builder.updateColumnValue("topAppkey", topAppkeyList);
        builder.where().eq("team_id", teamId);
        int update = builder.update();
        cache.put(teamId, getDao().queryBuilder().where().eq("team_id", teamId).queryForFirst());
        return update;
    }
}
