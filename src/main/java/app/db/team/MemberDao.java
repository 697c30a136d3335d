/*
 * Wraps an ORMLite Dao for team member rows, matched by team_id, account and accountApp. Each
 * method builds ORMLite query, update or delete builders on the shared dao field.
 * createOrUpdateMember looks a member up, then either updates or inserts it. replaceTeamMembers
 * runs that step for every member inside one batch, after clearing the team's old rows. Role
 * changes go row by row, and above 512 accounts they run in one manual transaction. getObservable
 * lazily bridges ORMLite's change notifications to an Android ContentObservable.
 */
package app.db.team;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.utils.IMTransactionSingleThread;

import java.sql.SQLException;
import java.util.List;

public class MemberDao{
    /**
     * Public and non-final, so outside code can read or swap the Dao that every query in this
     * class goes through.
     */
    public Dao<Member, Integer> dao;

    public MemberDao(Dao<Member, Integer> memberDao) {
        this.dao = memberDao;
    }

    public Dao<Member, Integer> getDao(){
        return dao;
    }

    /**
     * Built on the first getObservable call and then kept, so this object registers only one
     * DaoObserver.
     */
    private android.database.ContentObservable observable;

    /**
     * Observers of the member table: each write through the Dao (create, update, delete) tells
     * them (dispatchChange(false, null)).
     */
    public synchronized android.database.ContentObservable getObservable() {
        if (observable == null) {
            final android.database.ContentObservable created = new android.database.ContentObservable();
            // The observer is registered before the field is set. Because the method is
            // synchronized, a second caller cannot see null and register another observer.
            dao.registerObserver(new Dao.DaoObserver() {
                @Override
                public void onChange() {
                    created.dispatchChange(false, null);
                }
            });
            observable = created;
        }
        return observable;
    }

    /**
     * Inserts without checking for an existing row and returns ORMLite's created-row count.
     */
    public int addMember(Member member) throws SQLException{
        return getDao().create(member);
    }

    public int addMembers(List<Member> members) throws SQLException{
        return getDao().create(members);
    }

    /**
     * 创建或更新群成员信息
     * @param member 群成员信息
     * @return 创建或更新数量
     * @throws SQLException
     */
    public int createOrUpdateMember(Member member) throws SQLException{
        // The lookup needs all three keys to match. The same account in another team, or with
        // another accountApp, therefore counts as new and is inserted. The result is the count
        // from whichever branch ran, and it is 0 when the update matches nothing.
        Member m = queryMember(member.getTeam_id(), member.getAccount(), member.getAccountApp());
        int count;
        if (null != m) {
            count = updateMember(member);
        } else {
            count = addMember(member);
        }
        return count;
    }

    /**
     * 更新群成员全量数据
     * @param members 群成员信息
     * @throws SQLException
     */
    public void replaceTeamMembers(final String teamId, final List<Member> members) throws SQLException {
        // A null or empty list returns before anything is deleted, so it never clears a team.
        if (members == null || members.isEmpty()) {
            return;
        }
        Dao dao = getDao();
        try {
            // callBatchTasks groups the delete and all the writes into one ORMLite batch. The
            // max(create, delete) it returns is discarded.
            dao.callBatchTasks(() -> {
                LogManager.get().i("Member createOrUpdate batch tasks");
                int delete = 0;
                //1. 指定了群组时为全量替换
                if (!TextUtils.isEmpty(teamId)) {
                    //1.1 先删除历史数据
                    DeleteBuilder<Member, Integer> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("team_id", teamId);
                    // Take teamId "t1" with three t1 members: the old t1 rows are deleted first,
                    // so each later lookup finds nothing and all three are inserted, giving create
                    // 3. A null or empty teamId skips this delete and only creates or updates.
                    delete = deleteBuilder.delete();
                }

                int create = 0;
                //1.2.批量插入或更新新成员数据
                for (Member member : members) {
                    create += createOrUpdateMember(member);
                }
                return Math.max(create, delete);
            });
        } catch (Exception e) {
            // Only a SQLException reaches the caller. Any other exception from the batch is
            // logged, and the method returns normally.
            if (e instanceof SQLException) {
                throw (SQLException) e;
            } else {
                LogManager.get().e(e);
            }
        }
    }

    /**
     * 更新数据
     * @param members 通讯录成员信息
     * @throws SQLException
     */
    public void replaceAllMembers(List<Member> members) throws SQLException {
        // A null teamId means nothing is deleted first, so members absent from the list stay in
        // the table.
        replaceTeamMembers(null, members);
    }

    /**
     * 批量删除，特定群组下的成员信息
     * @param team_id 群组id
     * @return 删除数量
     * @throws SQLException
     */
    public int deleteByTeam(String team_id) throws SQLException{
        DeleteBuilder<Member, Integer> builder = getDao().deleteBuilder();
        builder.where().eq("team_id", team_id);
        return builder.delete();
    }

    /**
     * 删除群成员信息
     * @param teamId 群组id
     * @param account 成员账号
     * @param accountApp 成员appkey
     * @return 删除数量
     * @throws SQLException
     */
    public int deleteMember(String teamId, String account, String accountApp) throws SQLException{
        DeleteBuilder<Member, Integer> builder = getDao().deleteBuilder();
        // When accountApp is empty, the match widens to every row with that account in the team,
        // whatever its accountApp.
        if (!ImTextUtils.isEmpty(accountApp)) {
            builder.where().eq("accountApp", accountApp).and().eq("account", account).and().eq("team_id", teamId);
        } else {
            builder.where().eq("account", account).and().eq("team_id", teamId);
        }
        return builder.delete();
    }

    /**
     * 查询群成员信息
     * @param teamId 群id
     * @param account 成员信息
     * @return 成员信息
     * @throws SQLException
     */
    public Member queryMember(String teamId, String account, String accountApp) throws SQLException{
        // Returns the first row matching all three columns, or null when no row does.
        return getDao().queryBuilder().where().eq("accountApp", accountApp).and().eq("account", account)
                .and().eq("team_id", teamId).queryForFirst();
    }

    /**
     * 查询参与群组中的人
     * @param team_id 群组id
     * @return 群成员列表
     * @throws SQLException
     */
    public List<Member> queryMembersByTeam(String team_id) throws SQLException{
        return getDao().queryBuilder().where().eq("team_id", team_id).query();
    }

    /**
     * 更新群成员信息
     * @param member 成员信息
     * @return 0 更新失败
     * @throws SQLException
     */
    public int updateMember(Member member) throws SQLException{
        // Only joined_at, nick_in_team, role, status and updated_at are written, and other fields
        // keep their stored values. The result is the matched-row count, so it is 0 when the
        // member is absent.
        UpdateBuilder<Member, Integer> builder = getDao().updateBuilder();
        builder.where().eq("accountApp", member.getAccountApp())
                .and().eq("account", member.getAccount())
                .and().eq("team_id", member.getTeam_id());
        builder.updateColumnValue("joined_at", member.getJoined_at());
        builder.updateColumnValue("nick_in_team", member.getNick_in_team());
        builder.updateColumnValue("role", member.getRole());
        builder.updateColumnValue("status", member.getStatus());
        builder.updateColumnValue("updated_at", member.getUpdated_at());
        return builder.update();
    }

    /**
     * 更新成员在群组内的角色
     * @param teamId 群组id
     * @param accountApp 成员的appkey
     * @param account 成员信息
     * @param role 角色信息
     * @return 更新数量
     * @throws SQLException
     */
    public int updateMemberRole(String teamId, String accountApp, String account, String role) throws SQLException{
        UpdateBuilder<Member, Integer> builder = getDao().updateBuilder();
        builder.where().eq("accountApp", accountApp).and().eq("account", account).and().eq("team_id", teamId);
        builder.updateColumnValue("role", role);
        return builder.update();
    }

    /**
     * 更新多成员在群组内的角色
     * @param teamId 群组id
     * @param roleAccounts 成员信息
     * @param role 角色信息
     * @return 更新数量
     * @throws SQLException
     */
    public int updateRoles(String teamId, String[] roleAccounts, String role) throws SQLException{
        // Returns the number of accounts passed in, not the rows changed, so accounts without a
        // row still count.
        if(roleAccounts != null && roleAccounts.length > 0){
            // Exactly 512 accounts still go one by one; 513 switch to the transaction.
            if(roleAccounts.length > 512){ //批量更新超过512人，采用事务方式更新
                updateRolesInTransaction(teamId, roleAccounts, role);
            }
            else{   //否则直接逐个更新
                for(String account : roleAccounts)
                    updateRoleOfAccount(account, teamId, role);
            }
            return roleAccounts.length;
        }
        return 0;
    }

    private void updateRoleOfAccount(String account, String teamId, String role) throws SQLException{
        UpdateBuilder<Member, Integer> builder = getDao().updateBuilder();
        // Matches on account and team only, so every row for that account in the team changes
        // whatever its accountApp. The row count is ignored.
        builder.where().eq("account", account).and().eq("team_id", teamId);
        builder.updateColumnValue("role", role);
        builder.update();
    }

    /**
     * 事务内批量操作，但是不建议批量操作队务数量很大的，会很耗时且开销很大
     * @param teamId 群组id
     * @param roleAccounts 成员账号
     * @param role 角色信息
     * @throws SQLException
     */
    @IMTransactionSingleThread
    private void updateRolesInTransaction(String teamId, String[] roleAccounts, String role) throws SQLException{
        //1.获取当前连接
        Dao<Member, Integer> dao = getDao();
        // ORMLite saves this thread connection for the thread's later dao calls, so the
        // updateRoleOfAccount calls in the loop run on it and join the transaction.
        DatabaseConnection connection = dao.startThreadConnection();
        try {
            //2. 开启事务,设置提交模式,设置提交点,直到提交前不会往数据库存储
            LogManager.get().i("update role createOrUpdate transaction");
            // Nothing is stored until commit. A failure rolls back every account's update and is
            // passed on to the caller.
            dao.setAutoCommit(connection, false);
            //3. 事务处理
            for (String account : roleAccounts)
                updateRoleOfAccount(account, teamId, role);
            //4. 事务提交
            dao.commit(connection);
        } catch (SQLException e) {
            //5. 异常回滚
            dao.rollBack(connection);
            throw e;
        } finally {
            //6. 释放线程连接
            dao.endThreadConnection(connection);
        }
    }
}
