package app.chat.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSetting;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.im.rest.ImResult;
import com.drarezo.im.utils.IMTransactionSingleThread;
import com.tencent.wcdb.database.SQLiteConstraintException;

import app.chat.core.ListenerHub;
import app.im.database.ImDatabase;
import app.chat.util.JsonUtils;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message data operations repository
 */
public class MessageRepository implements MessageManager {


    /**
     * Writes the batch with auto-commit off on a connection started for this thread, so all rows
     * commit once at the end. A failure inside one message's createOrUpdate is logged and
     * swallowed, so the remaining messages are still written and committed. A SQLException from
     * setAutoCommit or commit rolls back and is rethrown. Any other exception is logged, rolled
     * back and not rethrown, so the caller sees no error.
     */
    @IMTransactionSingleThread
    private void createOrUpdateInTransaction(List<IMMessage> messages) throws SQLException {
        final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        final DatabaseConnection connection = imMessageDao.startThreadConnection();
        // Guards both the rollback and the release in finally, so neither runs on a connection
        // whose auto-commit was never switched off.
        boolean beganTransaction = false;
        try {
            LogManager.get().i("Im message createOrUpdate transaction");
            imMessageDao.setAutoCommit(connection, false);
            beganTransaction = true;

            for (IMMessage message : messages) {
                if (message != null) {
                    //注意事务中出错的影响
                    if (shouldSkip(message)) {
                        continue;
                    }
                    try {
                        // The per-item catch keeps one bad message from reaching the outer
                        // handlers, which would roll back the whole batch.
                        createOrUpdate(message);
                    } catch (Exception e) {
                        LogManager.get().e(e);
                    }
                }
            }

            // Nothing is visible to other connections until this commit, so an exception before it
            // discards every row of the batch.
            imMessageDao.commit(connection);
        } catch (SQLException e) {
            if (beganTransaction) {
                try {
                    imMessageDao.rollBack(connection);
                } catch (SQLException rollbackError) {
                    LogManager.get().e("createOrUpdateIMTransaction rollback error:" + rollbackError.getMessage());
                }
            }
            // Rethrows the original SQLException so createOrUpdate(List) reports the failure after
            // the rollback has been tried.
            throw e;
        } catch (Exception e) {
            // Non-SQL failures, such as a runtime exception outside the per-item catch, end up
            // here and are only logged after the rollback.
            LogManager.get().e("createOrUpdateIMTransaction error:" + e.getMessage());
            if (beganTransaction) {
                try {
                    imMessageDao.rollBack(connection);
                } catch (SQLException rollbackError) {
                    LogManager.get().e("createOrUpdateIMTransaction rollback error:" + rollbackError.getMessage());
                }
            }
        } finally {
            if (beganTransaction) {
                // Returns the thread connection to the pool once the transaction has been
                // committed or rolled back.
                imMessageDao.endThreadConnection(connection);
            }
        }
    }

    /**
     * Decides whether a message is dropped before storage, and sets visible to 0 on the way.
     * Read-receipt and cancel notifications are always hidden and then fall into the file-tip
     * check. File tips are hidden only when the current user sent them. Any message with flag bit
     * 2 set is hidden too; for example, flags 6 gives 6 & 2 = 2. The method returns true only for
     * a local message that ended up with visible 0; a hidden remote message is still stored, just
     * invisible.
     */
    private boolean shouldSkip(IMMessage message) {
        switch (message.getMessageSubType()) {
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3:
                // Hidden whatever the sender; the fall-through then repeats the hide for the
                // sender's own copy, which changes nothing.
                message.setVisible(0);
                // fall through
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                if (message.isSender()) {//只有自己发的才隐藏
                    message.setVisible(0);
                }
                break;
            default:
                break;
        }
        // 标记位 2 的消息不可见
        if ((message.getFlags() & 2) == 2) {
            // Applies after the subtype switch, so it hides messages of any subtype, not only
            // notifications.
            message.setVisible(0);
        }
        //不可见的本地消息直接丢弃
        if (IMMessage.isLocalMsg(message) && message.getVisible() == 0) {
            // Only local messages are dropped, and dropping them means createOrUpdate returns
            // without touching the database.
            return true;
        } else {
            return false;
        }
    }

    // 转义单引号，防止拼接SQL时被注入
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a '...' literal. For example,
        // O'Neil becomes O''Neil. Null stays null, and String.format would then write the word
        // null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a raw SELECT over Message: an optional sId filter, then one LIKE per given column
     * joined by OR in parentheses, then a fixed type and subType filter. With sid "s1", keyword
     * "hi" and columns body and fName, the result reads roughly: sId = 's1' AND ( body like '%hi%'
     * OR fName like '%hi%' ) AND (subType = '1' OR subType = '11') AND type = '1'. Column names
     * are inserted as given, and % or _ inside the keyword still act as LIKE wildcards.
     */
    private String buildKeywordQuery(String sid, String keyword, String... columns) {
        StringBuilder sql = new StringBuilder("SELECT * FROM Message WHERE ");
        if (!ImTextUtils.isEmpty(sid)) {
            sql.append(String.format("sId = '%s' AND ", escapeSql(sid)));
        }

        int columnSize = columns.length;
        for (int i = 0; i < columnSize; i++) {
            if (i == 0) {
                sql.append(" ( ");
            }
            String column = columns[i];
            // In String.format, %% writes a literal %, so the keyword ends up wrapped as
            // '%keyword%' for a substring match.
            sql.append(String.format("%s like '%%%s%%'", column, escapeSql(keyword)));
            if (i == columnSize - 1) {
                sql.append(" ) ");
            } else {
                sql.append(" OR ");
            }
        }

        sql.append("AND (subType = '1' OR subType = '11') AND type = '1' ");
        return sql.toString();
    }

    /**
     * Lists the two audio/video chat subtypes that the @-message queries leave out. They are boxed
     * Integers so the array can go straight to Where.notIn as Object[] and can also be cast back
     * to int when building the raw SQL lists.
     */
    private Object[] getAtChatSubTypes() {
        return new Integer[]{MessageType.SubType.MESSAGE_CHAT_AV_CHAT.getValue(),
                MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT.getValue()};
    }

    /**
     * Sets bits with a SQL expression instead of reading the row first, so any bits already set
     * are kept. Flag 16 becomes flags | 16. Returns the number of rows whose mid matched.
     */
    @Override
    public int addMsgFlag(@NonNull String mid, int flag) throws SQLException {

        final UpdateBuilder<IMMessage, Integer> imMessageUpdateBuilder = ImDatabase.get().messageDao().updateBuilder();
        final Where<IMMessage, Integer> where = imMessageUpdateBuilder.where();
        where.eq("mid", mid);
        imMessageUpdateBuilder.updateColumnExpression("flags", "flags | " + flag);
        return imMessageUpdateBuilder.update();
    }

    @Override
    public int changeAtMeState(boolean atMe, String... mid) throws SQLException {
        // A null or empty mid list returns 0 without building a query, so no empty IN clause is
        // ever sent.
        if (mid == null || mid.length <= 0) {
            return 0;
        }

        final UpdateBuilder<IMMessage, Integer> imMessageUpdateBuilder = ImDatabase.get().messageDao().updateBuilder();
        final Where<IMMessage, Integer> where = imMessageUpdateBuilder.where();
        where.in("mid", (Object[]) mid);

        // The same isAtMe value is written to every row whose mid is in the list.
        imMessageUpdateBuilder.updateColumnValue("isAtMe", atMe ? 1 : 0);
        return imMessageUpdateBuilder.update();
    }

    /**
     * Empties one session. Rows without bit 16 are deleted, while rows with bit 16 are kept and
     * hidden. For example, a row with flags 18 has 18 & 16 = 16 and is only set to visible 0,
     * while flags 2 gives 0 and the row is deleted. An IMSetting carrying sId as its key is then
     * deleted. Errors are only printed, and listeners still receive clear(sId) from finally even
     * when a step failed.
     */
    @Override
    public void clear(String sId) {
        try {
            // The bit values are bound as strings, and CAST turns them into integers so the
            // bitwise AND and the comparison are numeric.
            String clearSql = "DELETE FROM Message WHERE `flags` & CAST(? AS INT) <> CAST(? AS INT) AND sId = ?";
            ImDatabase.get().messageDao().executeRaw(clearSql, String.valueOf(16),
                    String.valueOf(16), sId);

            // Runs after the delete, so it only touches the bit-16 rows the delete left behind.
            clearSql = "UPDATE Message SET visible = 0 WHERE `flags` & CAST(? AS INT) = CAST(? AS INT) AND sId = ?";
            ImDatabase.get().messageDao().executeRaw(clearSql, String.valueOf(16),
                    String.valueOf(16), sId);

            IMSetting imSetting = new IMSetting();
            imSetting.setKey(sId);
            ImDatabase.get().settingDao().delete(imSetting);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the database steps succeeded.
            ListenerHub.getInstance().of(MessageListener.class).dispatcher()
                    .forEach(listener -> listener.clear(sId));
        }
    }

    /**
     * 清除所有聊天消息
     */
    @Override
    public void clearAll() {
        try {
            // Empties the whole table, then the in-memory message cache, then runs a delete with
            // no where clause. That last delete removes every row left in the table. Any failure
            // is logged, and the steps after it are skipped.
            TableUtils.clearTable(ImDatabase.get().messageDao().getConnectionSource(), IMMessage.class);
            ImDatabase.get().messageCache().clear();
            ImDatabase.get().messageDao().deleteBuilder().delete();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    /**
     * Clears isAtMe on every message of every session. Session rows, including their hasAt field,
     * are not changed.
     */
    @Override
    public void clearAt() throws SQLException {
        final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
        updateBuilder.updateColumnValue("isAtMe", 0);
        updateBuilder.update();
    }

    /**
     * Clears isAtMe on every message of one session. A SQLException is logged, not thrown.
     */
    @Override
    public void clearAtMsg(String sId) {
        try {
            final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
            final Where<IMMessage, Integer> where = updateBuilder.where();
            where.eq("sId", sId);
            // 修改字段
            updateBuilder.updateColumnValue("isAtMe", 0);
            updateBuilder.update();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
    }

    /**
     * Expires @ mentions at or before timeMillis, inside one transaction. It collects the sessions
     * that have such old mentions, removes the sessions that still have a newer mention, and sets
     * hasAt false on the rest. Then it clears isAtMe on all the old messages. For example, with
     * timeMillis 200, session A has mentions at 100 and 300 and session B has one at 100. The sets
     * are {A, B} minus {A}, so only B loses hasAt, while both messages at 100 lose isAtMe.
     */
    @Override
    @IMTransactionSingleThread
    public void clearExpiredAt(long timeMillis) throws SQLException {

        // callInTransaction commits when the callable returns and rolls back if it throws, so the
        // session and message updates happen together or not at all.
        TransactionManager.callInTransaction(ImDatabase.get().getConnectionSource(), () -> {

            //查询有@的消息
            final QueryBuilder<IMMessage, Integer> imMessageQueryBuilder = ImDatabase.get().messageDao().queryBuilder();
            final Where<IMMessage, Integer> imMessagesWhere = imMessageQueryBuilder.where();
            //isAtMe = 1 and timestamp <= timeMillis
            imMessagesWhere.eq("isAtMe", 1).and().le("timestamp", timeMillis);
            // Grouping by sId and selecting only that column gives one partial IMMessage per
            // session; only its sId is read below.
            imMessageQueryBuilder.groupBy("sId");
            imMessageQueryBuilder.selectColumns("sId");
            List<IMMessage> queryBeforeAtMeSessionList = imMessageQueryBuilder.query();

            //查询是否还有@的消息
            final QueryBuilder<IMMessage, Integer> lastImMessageQueryBuilder = ImDatabase.get().messageDao().queryBuilder();
            final Where<IMMessage, Integer> lastImMessagesWhere = lastImMessageQueryBuilder.where();
            //isAtMe = 1 and timestamp > timeMillis
            lastImMessagesWhere.eq("isAtMe", 1).and().gt("timestamp", timeMillis);
            lastImMessageQueryBuilder.groupBy("sId");
            lastImMessageQueryBuilder.selectColumns("sId");
            List<IMMessage> queryLastBeforeAtMeSessionList = lastImMessageQueryBuilder.query();

            // The set removes duplicate session ids before the difference is taken.
            Set<String> sessionIds = new HashSet<>(queryBeforeAtMeSessionList.size());
            for (IMMessage atMessage : queryBeforeAtMeSessionList) {
                sessionIds.add(atMessage.getSId());
            }

            // Sessions that still hold a mention newer than timeMillis keep their hasAt flag.
            for (IMMessage atMessage : queryLastBeforeAtMeSessionList) {
                sessionIds.remove(atMessage.getSId());
            }
            final UpdateBuilder<IMSession, Integer> imSessionUpdateBuilder = ImDatabase.get().sessionDao().updateBuilder();

            final Where<IMSession, Integer> imSessionWhere = imSessionUpdateBuilder.where();
            //sid in (session)
            imSessionWhere.in("sid", sessionIds.toArray());
            //修改字段
            imSessionUpdateBuilder.updateColumnValue("hasAt", false);
            //执行更新
            imSessionUpdateBuilder.update();

            // Must run after both queries, because clearing isAtMe first would leave the first
            // query nothing to find.
            final UpdateBuilder<IMMessage, Integer> imMessageUpdateBuilder = ImDatabase.get().messageDao().updateBuilder();
            final Where<IMMessage, Integer> where = imMessageUpdateBuilder.where();
            where.eq("isAtMe", 1).and().le("timestamp", timeMillis);

            // 修改字段
            imMessageUpdateBuilder.updateColumnValue("isAtMe", 0);
            imMessageUpdateBuilder.update();
            return true;
        });
    }

    /**
     * Marks every row read in one raw statement, across all sessions and whether visible or not.
     */
    @Override
    public void clearUnread() {
        try {
            ImDatabase.get().messageDao().executeRawNoArgs("UPDATE Message set `isLocalRead` = 1");
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    /**
     * Counts rows whose body equals the argument exactly. Any failure is logged, and the method
     * returns 0.
     */
    @Override
    public long countByBody(String body) {
        try {
            final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
            final QueryBuilder<IMMessage, Integer> queryBuilder = imMessageDao.queryBuilder();
            final Where<IMMessage, Integer> eq = queryBuilder.where().eq("body", body);
            return eq.countOf();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    /**
     * Inserts each message whose mid is not stored yet and sums the per-item results. An existing
     * mid adds 0. A failing item is logged and skipped, with constraint violations logged by mid
     * and id. For example, three messages where one already exists and one fails give 1.
     */
    @Override
    public <T extends IMMessage> int createIfNotExists(List<T> data) throws SQLException {
        int result = 0;
        for (T m : data) {
            try {
                result += createIfNotExists(m);
            } catch (Exception e) {
                if (e instanceof SQLiteConstraintException) {
                    LogManager.get().e("SQLiteConstraintException message mid:" + m.getMid() + ",id:" + m.getId());
                } else {
                    LogManager.get().e(e);
                }
            }
        }
        return result;
    }

    /**
     * Upserts one message. A message that shouldSkip drops is not written at all. A local message
     * with id 0 is inserted directly. Otherwise the row is looked up by id when the id is
     * positive, then by mid. A found row has its id copied into the message and is overwritten by
     * a full update. When no row is found, the message is inserted. Any exception is rethrown as a
     * SQLException built from that exception's cause.
     */
    @Override
    public void createOrUpdate(IMMessage message) throws SQLException {
        try {
            if (shouldSkip(message)) {
                return;
            }
            //本地消息 无ID 可以直接创建。
            if (message.getId() == 0 && IMMessage.isLocalMsg(message)) {
                ImDatabase.get().messageDao().create(message);
            } else {
                IMMessage item = null;
                //查找到同ID，或者同mid的 则执行更新。
                if (message.getId() > 0) {
                    // The id lookup comes first; when it finds nothing, the mid lookup still runs.
                    item = ImDatabase.get().messageDao().queryBuilder().where().eq("id", message.getId()).queryForFirst();
                }
                if (item == null) {
                    // Catches messages that arrive with a mid that is already stored but an id
                    // that is unknown or stale.
                    item = ImDatabase.get().messageDao().queryBuilder().where().eq("mid", message.getMid()).queryForFirst();
                }
                //不存在，执行创建。
                if (item == null) {
                    ImDatabase.get().messageDao().create(message);
                } else { //  存在，执行更新，并设置ID
                    // Copying the stored id makes update target the existing row and leaves the
                    // caller's object holding that id.
                    message.setId(item.getId());
                    ImDatabase.get().messageDao().update(message);
                }
            }
        } catch (Exception e) {
            throw new SQLException(e.getCause());
        }
    }

    /**
     * Listeners receive notify only when createOrUpdate did not throw, and they also receive it
     * for a message that shouldSkip kept out of the table.
     */
    @Override
    public void createOrUpdateForNotify(IMMessage message) throws SQLException {
        createOrUpdate(message);
        ListenerHub.getInstance().of(MessageListener.class).dispatcher()
                .forEach(listener -> listener.notify(message));
    }

    @Override
    public void createOrUpdateWhenTodoSync(@NonNull List<ImBizMessage> eventList) throws SQLException {


        final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        //删除不可见的todo
        ImDatabase.get().messageDao().executeRaw("DELETE FROM Message  WHERE `flags` & CAST(? AS INT) = CAST(? AS INT) " +
                        "AND visible = 0 ",
                String.valueOf(16),
                String.valueOf(16));

        // Clears bit 16 with AND NOT; for example flags 21 becomes 21 & ~16 = 5. This only touches
        // rows still visible, because the previous statement deleted the hidden ones.
        ImDatabase.get().messageDao().executeRaw("UPDATE Message " +
                        "SET flags = (`flags` & ~CAST(? AS INT)) " +
                        "WHERE `flags` & CAST(? AS INT) = CAST(? AS INT) " +
                        "AND visible = 1 ",
                String.valueOf(16),
                String.valueOf(16),
                String.valueOf(16));

        // A null list leaves only the reset above in effect.
        if (eventList != null) {


            for (ImBizMessage bizMessage : eventList) {
                // Every event gets its pending-create time saved as a local extension, whether or
                // not its row exists.
                bizMessage.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(bizMessage.getPendingCreateTimeLong()));
                //撤回
                if (bizMessage.isCancel()) {
                    // Recalled events get the recall state, but only on the new-row path below is
                    // that state written.
                    bizMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.getState());
                }
                try {
                    // This call takes a single String, so Java picks queryByMid(String), which
                    // returns one message or null. The varargs overload that returns a list is not
                    // used here.
                    IMMessage origin = queryByMid(bizMessage.getMid());
                    if (origin == null) {
                        //不可见的todo直接写入db
                        if ((bizMessage.getFlags() & 16) != 16) {
                            // Sets bit 16 only when it is missing; for example flags 5 becomes 21,
                            // and flags 21 stays 21.
                            bizMessage.setFlags(bizMessage.getFlags() | 16);
                        }
                        //设置显示时间
                        bizMessage.setTimestamp(bizMessage.getMillisTimestamp());
                        //not show
                        bizMessage.setVisible(0);
                        imMessageDao.create(bizMessage);
                    } else {
                        if ((origin.getFlags() & 16) != 16) {
                            origin.setFlags(origin.getFlags() | 16);
                        }
                        origin.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(bizMessage.getPendingCreateTimeLong()));
                        imMessageDao.update(origin);
                    }
                } catch (Exception e) {
                    // A per-event failure is logged and the loop moves on to the next event.
                    if (e instanceof SQLiteConstraintException) {
                        LogManager.get().e("SQLiteConstraintException message mid:" + bizMessage.getMid() + ",id:" + bizMessage.getId());
                    } else {
                        LogManager.get().e(e);
                    }
                }
            }
        }
    }

    @Override
    public void createTeamMsg(TeamInfo teamInfo) {
        // Builds a local group-created notification whose sId and mid are both the team id. It is
        // marked read, stamped with the current time, and carries the owner in toId. Whether a
        // repeat call inserts again or updates the row found by mid depends on what
        // IMMessage.isLocalMsg reports for it. Errors are printed, not thrown.
        IMMessage imMessage = new IMMessage();
        imMessage.setScene("team_g");
        imMessage.setSId(teamInfo.getTeam_id());
        imMessage.setType(MessageType.MESSAGE_NOTIFICATION_GROUP.getTypeValue());
        imMessage.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_CREATE.getValue());
        imMessage.setFName(teamInfo.getName());
        imMessage.setTimestamp(IMTime.currentTimeMillis());
        imMessage.setMid(teamInfo.getTeam_id());
        imMessage.setIsLocalRead(1);
        imMessage.setToId(teamInfo.getOwner());//群主用户名
        try {
            createOrUpdate(imMessage);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMsgOffset(String sId, long timestamp) {
        try {
            String sql = "SELECT COUNT(*) FROM Message WHERE sId = ? AND msgIsDeleted = 0 AND timestamp >= ? AND visible = 1 ORDER BY timestamp DESC;";
            final GenericRawResults<Integer> chatRecord = ImDatabase.get().messageDao()
                    .queryRaw(sql,
                            (columnNames, resultColumns) -> Integer.valueOf(resultColumns[0]),
                            sId, String.valueOf(timestamp));
            return chatRecord.getFirstResult();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public int getMsgPositionByTime(String sId, long timestamp) {
        try {

            String sql = String.format("SELECT count(*) FROM Message WHERE sId = '%s' and timestamp >= ? and msgIsDeleted = 0 AND visible = 1 ORDER BY timestamp DESC", escapeSql(sId));
            final GenericRawResults<Integer> chatRecord = ImDatabase.get().messageDao().queryRaw(sql, (columnNames, resultColumns) -> Integer.valueOf(resultColumns[0]),
                    String.valueOf(timestamp));
            return chatRecord.getFirstResult();

        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return -1;
    }

    @Override
    @Nullable
    public List<ImBizMessage> getRoamingMessage(@NonNull String sid, long timestamp, int time, int... types) throws Exception {
        // Delegates to the REST helper; the annotation allows a null list.
        return ImRestHelper.getInstance().getRoamingMessage(sid, timestamp, time, types);
    }

    @Nullable
    @Override
    public List<ImBizMessage> getRoamingMessageByBeginId(@NonNull String sid, @NonNull String beginId, int limit, int... types) throws Exception {
        return ImRestHelper.getInstance().getRoamingMessageByBeginId(sid, beginId, limit, types);
    }

    @Nullable
    @Override
    public List<ImBizMessage> getRoamingMessageByEndId(@NonNull String sid, @Nullable String endId, int limit, int... types) throws Exception {
        return ImRestHelper.getInstance().getRoamingMessageByEndId(sid, endId, limit, types);
    }

    @Override
    public long getTodoMsgCount(long timestamp) throws SQLException {

        String raw = "SELECT COUNT(id) AS length " +
                "FROM Message " +
                "WHERE `flags` & CAST(? AS INT) = CAST(? AS INT) " +
                "AND msgIsDeleted = 0 " +
                "AND timestamp >= ? " +
                "ORDER BY timestamp DESC";
        List<IMRawColumn> result = query(raw, String.valueOf(16), String.valueOf(16),
                String.valueOf(timestamp));
        if (result == null || result.size() == 0) {
            return 0;
        }
        return result.get(0).getLong("length");
    }

    @NonNull
    @Override
    public List<IMMessage> getTodoMsgList(long timestamp) throws SQLException {
        final List<IMMessage> messageList = new ArrayList<>();
        // Uses the same filter as getTodoMsgCount and turns each full row into a new IMMessage
        // through parse, newest first.
        String rawQuery = "SELECT * FROM Message WHERE `flags` & CAST(? AS INT) = CAST(? AS INT) AND msgIsDeleted = 0 AND timestamp >= ? ORDER BY timestamp DESC";
        List<IMRawColumn> imRawColumns = query(rawQuery,
                String.valueOf(16), String.valueOf(16),
                String.valueOf(timestamp));
        if (imRawColumns != null) {
            for (IMRawColumn imRawColumn : imRawColumns) {
                messageList.add(parse(imRawColumn, new IMMessage()));
            }
        }
        return messageList;
    }

    @Override
    public Set<String> getUnreadSid() {
        try {
            // Collects session ids that have unread rows, without a visible filter. The set drops
            // duplicates. A SQLException gives null, not an empty set.
            Iterable<String> unreadSId = ImDatabase.get().messageDao().queryRaw("SELECT `sid` FROM `Message` WHERE `isLocalRead` = 0 AND `sid` IS NOT NULL", (columnNames, resultColumns) -> resultColumns[0]);
            Set<String> imMessages = new HashSet<>();
            for (String value : unreadSId) {
                imMessages.add(value);
            }
            return imMessages;
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return null;
    }

    /**
     * Marks every message of the session read, visible or not. The logged number is the count of
     * updated rows.
     */
    @Override
    public void hasRead(String sId) throws SQLException {

        final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
        updateBuilder.updateColumnValue("isLocalRead", 1);
        updateBuilder.where().eq("sId", sId);
        int result = updateBuilder.update();
        LogManager.get().d("Update messge success id = " + result);
    }

    @Override
    public void hasReadBySids(String sIds) {
        try {
            // Parses the comma list and binds each value as a SelectArg, so the values never go
            // into the SQL text. An empty or null list returns without a query, and any error is
            // logged.
            List<String> sidList = splitSqlList(sIds);
            if (sidList.isEmpty()) {
                return;
            }
            Object[] args = new Object[sidList.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = new SelectArg(sidList.get(i));
            }
            final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
            updateBuilder.updateColumnValue("isLocalRead", 1);
            updateBuilder.where().in("sId", args);
            updateBuilder.update();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    // 解析逗号分隔的取值列表，支持单引号或双引号包裹的值
    private static List<String> splitSqlList(String list) {
        // Splits a comma-separated list into values. Commas and whitespace between values are
        // skipped. A value starting with ' or " runs to the matching quote, and a doubled quote
        // inside it stands for one quote. An unquoted value runs to the next comma and is trimmed.
        // For example, 'a''b', c ,"d" yields a'b, c and d. An empty quoted value '' yields an
        // empty string, while empty gaps like ,, yield nothing. A quote that is never closed takes
        // the rest of the input.
        List<String> values = new ArrayList<>();
        if (list == null) {
            return values;
        }
        int i = 0;
        int n = list.length();
        while (i < n) {
            char c = list.charAt(i);
            if (c == ',' || Character.isWhitespace(c)) {
                i++;
                continue;
            }
            StringBuilder value = new StringBuilder();
            // The opening quote character is remembered in c, so ' and " each close only their own
            // kind.
            if (c == '\'' || c == '"') {
                i++;
                while (i < n) {
                    char ch = list.charAt(i++);
                    if (ch == c) {
                        // Two quotes in a row are an escaped quote; a single quote ends the value.
                        if (i < n && list.charAt(i) == c) {
                            value.append(c);
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        value.append(ch);
                    }
                }
                values.add(value.toString());
            } else {
                while (i < n && list.charAt(i) != ',') {
                    value.append(list.charAt(i++));
                }
                // Unquoted values keep inner spaces; only the ends are trimmed.
                values.add(value.toString().trim());
            }
        }
        return values;
    }

    @Override
    public void hasReadForMessage(String mid) throws SQLException {

        final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
        // Marks read only the rows with this mid.
        updateBuilder.updateColumnValue("isLocalRead", 1);
        updateBuilder.where().eq("mid", mid);
        int result = updateBuilder.update();
        LogManager.get().d("Update messge success id = " + result);
    }

    @Override
    public boolean hasUnread() {
        try {
            // LIMIT 0,1 stops at the first row. The method returns true only when a visible unread
            // row exists and has a positive id, and false on error.
            String sql = "SELECT id FROM Message WHERE isLocalRead = 0 AND visible = 1 limit 0,1";
            final GenericRawResults<Integer> chatRecord = ImDatabase.get().messageDao().queryRaw(sql, (columnNames, resultColumns) -> Integer.valueOf(resultColumns[0]));
            if (chatRecord != null) {
                Integer id = chatRecord.getFirstResult();
                if (id != null && id > 0) {
                    return true;
                }
            }
            return false;
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return false;
    }

    @Override
    public boolean isMsgRecall(@NonNull String mid) throws SQLException {
        // Recall state is kept by the recall repository, not in the Message table.
        return ImDatabase.get().recallRepository().isMsgRecall(mid);
    }

    @Override
    public IMMessage parse(IMRawColumn imRawColumn, IMMessage message) {
        // Copies each column by name from a raw row, so the row must come from a query that
        // selects all these columns, such as SELECT *. The same instance passed in is filled and
        // returned.
        message.setId(imRawColumn.getInt("id"));
        message.setSId(imRawColumn.getString("sId"));
        message.setScene(imRawColumn.getString("scene"));
        message.setFId(imRawColumn.getString("fId"));
        message.setFName(imRawColumn.getString("fName"));
        message.setToId(imRawColumn.getString("toId"));
        message.setAtAppkeys(imRawColumn.getString("atAppkeys"));
        message.setAtIds(imRawColumn.getString("atIds"));
        message.setReadAppkeys(imRawColumn.getString("readAppkeys"));
        message.setReadIds(imRawColumn.getString("readIds"));
        message.setForwardId(imRawColumn.getString("forwardId"));
        message.setType(imRawColumn.getInt("type"));
        message.setSubType(imRawColumn.getInt("subType"));
        message.setBody(imRawColumn.getString("body"));
        message.setSetting(imRawColumn.getString("setting"));
        message.setPush(imRawColumn.getString("push"));
        message.setMid(imRawColumn.getString("mid"));
        message.setTimestamp(imRawColumn.getLong("timestamp"));
        message.setRemoteExt(imRawColumn.getString("remoteExt"));
        message.setMsgState(imRawColumn.getString("msgState"));
        message.setMsgLocalSeq(imRawColumn.getString("msgLocalSeq"));
        message.setMsgLocalExt(imRawColumn.getString("msgLocalExt"));
        message.setMsgDeliveryState(imRawColumn.getInt("msgDeliveryState"));
        message.setMsgDownloadState(imRawColumn.getString("msgDownloadState"));
        message.setMsgIsDeleted(imRawColumn.getInt("msgIsDeleted"));
        message.setMsgIsRemoteRead(imRawColumn.getInt("msgIsRemoteRead"));
        message.setIsLocalRead(imRawColumn.getInt("isLocalRead"));
        message.setfApp(imRawColumn.getString("fApp"));
        message.setApp_key(imRawColumn.getString("app_key"));
        message.setVisible(imRawColumn.getInt("visible"));
        message.setFlags(imRawColumn.getInt("flags"));
        message.setSq(imRawColumn.getInt("sq"));
        message.setIsAtMe(imRawColumn.getInt("isAtMe"));
        return message;
    }

    @Override
    public List<IMMessage> query(@Nullable String sId, MessageType type, MessageType.SubType subType, long row, long offset) throws SQLException {
        // Selects visible rows of one type and subType, in one session when sId is not empty,
        // newest first. limit and offset page the result; for example row 20 with offset 40
        // returns the third page of 20.
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        Where<IMMessage, Integer> where = queryBuilder.where()
                .eq("type", type.getTypeValue())
                .and()
                .eq("subType", subType.getValue())
                .and().eq("visible", 1);
        if (!ImTextUtils.isEmpty(sId)) {
            where.and().eq("sId", sId);
        }
        queryBuilder.orderBy("timestamp", false).limit(row).offset(offset);
        return queryBuilder.query();
    }

    @Override
    public Map<String, Integer> queryAllUnread() {
        HashMap<String, Integer> result = new HashMap<>();
        try {

            // Returns sId mapped to the number of visible unread rows in that session. The first
            // column is the key, and the second is the count parsed as an Integer. An error leaves
            // the map empty.
            String sql = "SELECT sid,COUNT(id) FROM Message WHERE isLocalRead = 0 AND visible = 1 GROUP BY sId";
            final GenericRawResults<String[]> chatRecord = ImDatabase.get().messageDao().queryRaw(sql, (columnNames, resultColumns) -> resultColumns);
            List<String[]> resultList = chatRecord.getResults();
            for (String[] r : resultList) {
                result.put(r[0], Integer.valueOf(r[1]));
            }
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return result;
    }

    @Override
    public long queryAtMsgCount(String... teamIds) {
        QueryBuilder<IMMessage, Integer> queryBuilder;
        try {
            // An empty argument list returns 0 before any query. A null array throws inside the
            // try and also ends in 0.
            if (teamIds.length == 0) {
                return 0;
            }
            queryBuilder = ImDatabase.get().messageDao().queryBuilder();

            // Counts only @-me group messages that are not deleted, not audio/video chat, with
            // delivery state 0, msgState other than 3 and visible.
            queryBuilder.where().in("sId", (Object[]) teamIds)
                    .and().eq("isAtMe", 1)
                    .and().eq("msgIsDeleted", 0)
                    .and().eq("scene", "team_g")
                    //过滤掉音视频消息
                    .and().notIn("subType", getAtChatSubTypes())
                    .and().eq("msgDeliveryState", 0)
                    .and().ne("msgState", 3)
                    .and().eq("visible", 1);

            return queryBuilder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @NonNull
    @Override
    public List<IMMessage> queryAtMsgList(String teamId, boolean isAtMeFirst) throws SQLException {
        // Lists @-me messages of one team as partial IMMessage objects holding timestamp, fId,
        // fName, id and mid, with sId taken from the argument. isAtMeFirst picks oldest first;
        // otherwise the list is newest first. Unlike queryAtMsgCount, scene and subType are not
        // filtered here.
        List<IMMessage> imdbMsgList = new ArrayList<>();
        StringBuilder rawBuilder = new StringBuilder();
        rawBuilder.append("SELECT `timestamp`,`fId`,`fName`,`id`,`mid` FROM Message WHERE ");
        rawBuilder.append("`sId` = ? AND `isAtMe` = 1 AND `msgDeliveryState` = 0 AND `msgState` <> 3 AND `msgIsDeleted` = 0 ");
        //过滤可见的
        rawBuilder.append("AND `visible` = 1 ");
        rawBuilder.append("ORDER BY `timestamp` ");
        if (isAtMeFirst) {
            rawBuilder.append("ASC");
        } else {
            rawBuilder.append("DESC");
        }
        Dao<IMMessage, Integer> dao = ImDatabase.get().messageDao();
        // The array indexes follow the order of the SELECT list, so changing that list means
        // changing these indexes as well.
        Iterator<IMMessage> iterator = dao.queryRaw(rawBuilder.toString(), (s, strings) -> {
            IMMessage imMsg = new IMMessage();
            imMsg.setTimestamp(Long.parseLong(strings[0]));
            imMsg.setFId(strings[1]);
            imMsg.setFName(strings[2]);
            imMsg.setId(Integer.parseInt(strings[3]));
            imMsg.setSId(teamId);
            imMsg.setMid(strings[4]);
            return imMsg;
        }, teamId).iterator();
        while (iterator.hasNext()) {
            imdbMsgList.add(iterator.next());
        }
        return imdbMsgList;
    }

    @Override
    public IMMessage queryById(int id) throws SQLException {
        // Looks up by the integer id; OrmLite returns null when no row matches.
        return ImDatabase.get().messageDao().queryForId(id);
    }

    @NonNull
    @Override
    public List<IMMessage> queryByMid(String... mIds) {
        try {
            // An error returns the shared immutable empty list, so callers must not add to the
            // result.
            return ImDatabase.get().messageDao().queryBuilder().where().in("mid", (Object[]) mIds).query();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        return Collections.emptyList();
    }

    @Override
    public List<IMMessage> queryByUnread(String sId, boolean read) throws SQLException {
        // Passing true returns unread rows (isLocalRead 0), and false returns read ones.
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        final Where<IMMessage, Integer> eq = queryBuilder.where().eq("sId", sId)
                .and()
                .eq("isLocalRead", read ? 0 : 1);
        return eq.query();
    }

    @Override
    public List<IMMessage> queryChatList(String sId, long row, long offset, boolean isDesc) throws SQLException {
        // query returns the page newest first, and isDesc true reverses it within the page. For
        // example, timestamps 30, 20, 10 come back as 10, 20, 30. Empty or null pages are returned
        // as they are.
        List<IMMessage> messages = query(sId, row, offset);
        if (isDesc && messages != null && !messages.isEmpty()) {
            Collections.reverse(messages);
        }
        return messages;
    }

    @Override
    public int queryCount(String sId) {

        // Counts visible rows of the session; ORDER BY and LIMIT 1 act on the single aggregate row
        // and change nothing. A SQLException gives 0.
        String sql = String.format("SELECT COUNT(*) FROM Message WHERE sId = '%s' AND visible = 1 ORDER BY sId DESC LIMIT 1;", escapeSql(sId));
        try {
            final GenericRawResults<Integer> chatRecord = ImDatabase.get().messageDao().queryRaw(sql, (columnNames, resultColumns) -> Integer.valueOf(resultColumns[0]));
            return chatRecord.getFirstResult();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @NonNull
    @Override
    public List<IMMessage> queryForFlag(int flags, @NonNull String[] colums, @NonNull Object[] values) throws SQLException {
        final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        final QueryBuilder<IMMessage, Integer> builder = imMessageDao.queryBuilder();
        final Where<IMMessage, Integer> where = builder.where();
        where.raw("flags & ? = ?", new SelectArg(SqlType.INTEGER, flags), new SelectArg(SqlType.INTEGER, flags));

        // colums and values are parallel arrays: each column must equal the value at the same
        // index, and values must be at least as long as colums.
        for (int i = 0; i < colums.length; i++) {
            String colum = colums[i];
            Object value = values[i];
            where.and().eq(colum, new SelectArg(value));
        }
        return where.query();
    }

    @Override
    public long queryForKeywordCount(String sId, String keyword, String... fieldName) {
        try {

            // Reuses the keyword SQL and swaps the select list for COUNT(*), so the count has the
            // same filters as the keyword search. A SQLException gives 0.
            String queryLikeCountSql = buildKeywordQuery(sId, keyword, fieldName)
                    .replace("SELECT *", "SELECT COUNT(*)");
            final GenericRawResults<Integer> chatRecord = ImDatabase.get().messageDao().queryRaw(queryLikeCountSql, (columnNames, resultColumns) -> Integer.valueOf(resultColumns[0]));
            return chatRecord.getFirstResult();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }

        return 0;
    }

    @Override
    public IMMessage queryLast(String sId) {
        try {
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            // Returns the newest visible message of the session that has a scene. Errors are
            // printed and give null.
            queryBuilder.where().eq("sId", sId)
                    .and().eq("visible", 1)
                    .and().isNotNull("scene");
            queryBuilder.orderBy("timestamp", false);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    @Override
    public IMMessage queryLastAtMsg(String sId, String except) throws SQLException {
        StringBuilder rawBuilder = new StringBuilder();
        // Returns the newest visible, not-deleted @-me message of the session with delivery state
        // 0, as a partial message holding timestamp, fId, fName and sId. When nothing matches, the
        // result is null.
        rawBuilder.append("SELECT timestamp,fId,fName FROM Message where `sId` = ? and `msgDeliveryState` = 0 and `isAtMe` = 1 and msgIsDeleted = 0 AND visible = 1 order by timestamp desc limit 1");
        Dao<IMMessage, Integer> dao = ImDatabase.get().messageDao();
        GenericRawResults<IMMessage> result = dao.queryRaw(rawBuilder.toString(), (s, strings) -> {
            IMMessage imMsg = new IMMessage();
            imMsg.setTimestamp(Long.valueOf(strings[0]));
            imMsg.setFId(strings[1]);
            imMsg.setFName(strings[2]);
            imMsg.setSId(sId);
            return imMsg;
        }, sId);
        IMMessage imMsg = result.getFirstResult();
        return imMsg;
    }

    @Override
    public IMMessage queryLastServiceNo(String sId) {
        try {
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            // Same as queryLast but without the scene filter.
            queryBuilder.where().eq("sId", sId)
                    .and().eq("visible", 1);
            queryBuilder.orderBy("timestamp", false);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<IMMessage> queryLike(String body, MessageType type, MessageType.SubType subType) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // body goes into LIKE unchanged, so the caller must add any % wildcards. visible is not
        // filtered.
        final Where<IMMessage, Integer> eq = queryBuilder.where()
                .like("body", body)
                .and()
                .eq("type", type.getTypeValue())
                .and()
                .eq("subType", subType.getValue());
        return eq.query();
    }

    @Override
    public List<IMMessage> queryMsgByTypeAndSubType(MessageType type, MessageType.SubType subType) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Returns rows of every session, oldest first, including hidden ones.
        final Where<IMMessage, Integer> eq = queryBuilder.where()
                .eq("type", type.getTypeValue())
                .and()
                .eq("subType", subType.getValue());
        queryBuilder.orderBy("timestamp", true);
        return queryBuilder.query();
    }

    @Override
    public long queryMsgOffset(IMMessage imMessage) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Counts visible rows of the message's session at or after its timestamp, including the
        // message itself. Here only msgIsDeleted 2 is left out, while most other queries require
        // msgIsDeleted 0.
        queryBuilder.where().eq("sId", imMessage.getSId())
                .and().eq("visible", 1)
                .and().ne("msgIsDeleted", 2)
                .and().ge("timestamp", imMessage.getTimestamp());
        queryBuilder.orderBy("timestamp", false);
        return queryBuilder.countOf();
    }

    @Override
    public List<IMMessage> queryNotices(String appKey) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Lists the visible messages stored under appKey as their sId, newest first.
        queryBuilder.where().eq("sId", appKey)
                .and().eq("visible", 1);
        queryBuilder.orderBy("timestamp", false);

        List<IMMessage> list = queryBuilder.query();
        return list;
    }

    @Override
    public Map<String, Long> querySTByTypeAndSubType(MessageType type, MessageType.SubType subType) throws SQLException {
        HashMap<String, Long> result = new HashMap<>();
        try {
            StringBuilder sql = new StringBuilder();
            // The type and subType integers are written straight into the SQL. GROUP BY sId gives
            // one row per session, and the first column becomes the map key.
            sql.append("SELECT sid,timestamp ");
            sql.append("FROM Message WHERE type = " + type.getTypeValue() + " ");
            sql.append("AND subType = " + subType.getValue() + " ");
            sql.append("GROUP BY sId ORDER BY timestamp DESC");
            final GenericRawResults<String[]> chatRecord = ImDatabase.get().messageDao().queryRaw(sql.toString(), (columnNames, resultColumns) -> resultColumns);
            List<String[]> resultList = chatRecord.getResults();
            String groupItem = "";
            for (String[] o : resultList) {
                String currItem = o[0];
                // Only the first row of each run of equal sid values is stored; for example, rows
                // A:5 then A:3 keep A mapped to 5.
                if (!currItem.equals(groupItem)) {
                    groupItem = currItem;
                    result.put(o[0], Long.valueOf(o[1]));
                }
            }
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return result;
    }

    @Override
    public IMMessage querySent(String localSeq) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Finds a message by its local sequence; null when none matches.
        Where<IMMessage, Integer> eq = queryBuilder.where()
                .eq("msgLocalSeq", localSeq);
        return eq.queryForFirst();
    }

    @Override
    public List<IMMessage> queryToDate(String sId, long timestamp) {
        try {
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            // Returns visible messages of the session whose timestamp is greater than 10000 below
            // the given value, with no upper bound. For example, 50000 returns rows after 40000.
            // When timestamps are milliseconds, as createTeamMsg stores them, that is the last 10
            // seconds and later.
            Where<IMMessage, Integer> eq = queryBuilder.where()
                    .eq("sId", sId)
                    .and().eq("visible", 1)
                    .and().gt("timestamp", timestamp - 10000);
            return eq.query();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return new ArrayList<>();
    }

    @Override
    public int queryUnread(String... sIds) {
        try {
            // Counts visible unread rows over all given sessions. A SQLException gives 0.
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            final Where<IMMessage, Integer> where = queryBuilder.where();
            where.in("sId", (Object[]) sIds)
                    .and().eq("isLocalRead", 0)
                    .and().eq("visible", 1);
            return (int) where.countOf();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public long queryUnreadCount(String appKey, MessageType type, MessageType.SubType subType) throws SQLException {
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Counts visible unread rows of one type and subType stored under appKey as their sId.
        Where<IMMessage, Integer> after = queryBuilder.where()
                .eq("type", type.getTypeValue())
                .and()
                .eq("subType", subType.getValue())
                .and()
                .eq("sId", appKey)
                .and().eq("visible", 1)
                .and().eq("isLocalRead", 0);
        return after.countOf();
    }

    @Override
    public int remove(String scene, String sId, String key) {
        try {
            // The scene argument is matched against body, sId against fId, and key against sId.
            // The method returns the number of rows deleted, or 0 on error.
            final DeleteBuilder<IMMessage, Integer> imMessageDeleteBuilder = ImDatabase.get().messageDao().deleteBuilder();
            final Where<IMMessage, Integer> where = imMessageDeleteBuilder.where();
            where.eq("body", scene)
                    .and().eq("fId", sId)
                    .and().eq("sId", key);
            return imMessageDeleteBuilder.delete();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public int removeMsgFlag(@NonNull String mid, int flag) throws SQLException {
        final UpdateBuilder<IMMessage, Integer> imMessageUpdateBuilder = ImDatabase.get().messageDao().updateBuilder();
        final Where<IMMessage, Integer> where = imMessageUpdateBuilder.where();
        where.eq("mid", mid);
        // ~flag is computed in Java and written as a signed integer, so flag 16 gives flags & -17.
        // That turns 21 into 5 and keeps every other bit.
        imMessageUpdateBuilder.updateColumnExpression("flags", "flags & " + ~flag);
        return imMessageUpdateBuilder.update();
    }

    @Override
    public void restoreSendFailedState() throws SQLException {

        //发送失败
        final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        // Moves rows stuck in sending to send failed. Each of the three updates runs on its own,
        // so a failure in one leaves the ones before it applied.
        final UpdateBuilder<IMMessage, Integer> sendFailedUpdateBuilder = imMessageDao.updateBuilder()
                .updateColumnValue("msgDeliveryState", IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
        sendFailedUpdateBuilder.where()
                .eq("msgDeliveryState",
                        IMMessage.DeliveryState.MSG_SENDING.getState());
        int sendFailedCount = sendFailedUpdateBuilder.update();
        if (sendFailedCount > 0) {
            LogManager.get().d("restoreSendFailedState 发送中 -> 发送失败 :" + sendFailedCount);
        }
        //下载失败
        final UpdateBuilder<IMMessage, Integer> downloadFailedUpdateBuilder = imMessageDao.updateBuilder()
                .updateColumnValue("msgDeliveryState", IMMessage.DeliveryState.FILE_DOWNLOAD_FAILED.getState());
        downloadFailedUpdateBuilder.where()
                .eq("msgDeliveryState",
                        IMMessage.DeliveryState.FILE_DOWNLOADING.getState());
        int downloadFailedCount = downloadFailedUpdateBuilder.update();
        if (downloadFailedCount > 0) {
            LogManager.get().d("restoreSendFailedState 下载中 -> 下载失败 :" + downloadFailedCount);
        }
        //上传失败
        final UpdateBuilder<IMMessage, Integer> uploadFailedUpdateBuilder = imMessageDao.updateBuilder()
                .updateColumnValue("msgDeliveryState", IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
        uploadFailedUpdateBuilder.where()
                .eq("msgDeliveryState",
                        IMMessage.DeliveryState.FILE_UPLOADING.getState());
        int uploadFailedCount = uploadFailedUpdateBuilder.update();
        if (uploadFailedCount > 0) {
            LogManager.get().d("restoreSendFailedState 下载中 -> 下载失败 :" + uploadFailedCount);
        }

    }

    @Override
    public String getExtra(String sid) {
        // Reads the extra text from the session, returning an empty string when the session or its
        // extra is missing.
        IMSession session = SessionManager.get().query(sid);
        return session == null || session.getExtra() == null ? "" : session.getExtra();
    }

    @Override
    public void updateExtra(String sid, String extra) {
        // Writes the extra back through SessionManager; nothing happens when the session doesn't
        // exist.
        IMSession session = SessionManager.get().query(sid);
        if (session != null) {
            session.setExtra(extra);
            SessionManager.get().createOrUpdate(session);
        }
    }

    @Override
    public Observable<List<ImBizMessage>> syncRoamingMessage(@NonNull String sId, @Nullable String messageId, int limit, int... types) {
        // Paged roaming sync, passed straight to the REST helper.
        return ImRestHelper.getInstance().syncRoamingMessage(sId, messageId, limit, types);
    }

    @Override
    public Observable<ImResult<List<ImBizMessage>>> syncRoamingMessage(@NonNull String sId, int... types) {
        // The synced messages are stored, then the stream ends with RemoteMsgSyncDoneException.
        return ImRestHelper.getInstance().syncRoamingMessage(sId, types)
                .flatMap(result -> {
                    if (!result.isSuccess()) {
                        return Observable.<ImResult<List<ImBizMessage>>>error(
                                new com.drarezo.im.api.exception.ImResponseException(String.valueOf(result.getCode()), result.getMsg()));
                    }
                    int count = 0;
                    if (result.data != null) {
                        for (ImBizMessage message : result.data) {
                            // queryByMid(String) is picked here, so only mids that are not stored
                            // yet are written; messages already stored are not updated.
                            if (queryByMid(message.getMid()) == null) {
                                message.setTimestamp(message.getMillisTimestamp());
                                // Messages that shouldSkip drops are still counted, because count
                                // rises after createOrUpdate returns.
                                createOrUpdate(message);
                                count++;
                            }
                        }
                    }
                    return Observable.<ImResult<List<ImBizMessage>>>error(
                            new com.drarezo.im.api.exception.RemoteMsgSyncDoneException(sId, count));
                });
    }

    @Override
    public void syncWithTopicReply(String lastTopicId) {
        // Sends the prepared topic-reply sync request over the chat connection; nothing is stored
        // here.
        ChatManager.get().sendBytes(ImRequest.prepareSyncTopicReply(lastTopicId));
    }

    @Override
    public void syncWithTopicReplyReceipt(List<String> mids, String sid) {
        // Sends a topic-reply receipt request for the given mids of one session.
        ChatManager.get().sendBytes(ImRequest.prepareSyncTopicReplyReceipt(mids, sid));
    }

    /**
     * Pages through the withdraw channel starting from the last stored recall time. It stops when
     * a response has no wids array or an empty one, or a page leaves that time where it was. A bad
     * item is logged and skipped, so the rest of the page is still applied.
     */
    @Override
    @WorkerThread
    public void syncWithdraw() {
        try {
            // The stored recall time is in milliseconds, while the withdraw channel works in
            // seconds, so it is divided by 1000 here and item times are multiplied by 1000 before
            // storing. For example, a stored 1,700,000 ms starts paging at 1700 s.
            long lastWithdrawSq = ImDatabase.get().recallRepository().getLastWithdrawTime() / 1000;
            while (true) {
                long pageStart = lastWithdrawSq;
                LogManager.get().i("syncWithdraw start");
                LogManager.get().i("syncWithdraw lastWithdrawSq:%d", lastWithdrawSq);
                //拉取撤回消息通道消息
                JsonArray items = JsonUtils.getJsonArray(ImRequest.prepareSyncWithdraw(lastWithdrawSq).execute().getData(), "wids");
                if (items != null) {
                    for (JsonElement item : items) {
                        try {
                            //更新撤回消息
                            String mid = JsonUtils.getString(item.getAsJsonObject(), "mid");
                            //服务器返回的是秒为单位，所以这里需要转换一下
                            long timestamp = JsonUtils.getLong(item.getAsJsonObject(), "timestamp");
                            ImDatabase.get().recallRepository().markRecalled(mid, timestamp * 1000);
                            // Advances the cursor; if a page brings 1705 and 1710, the next
                            // request starts at 1710.
                            lastWithdrawSq = Math.max(lastWithdrawSq, timestamp);
                        } catch (Throwable e) {
                            LogManager.get().e(e);
                        }
                    }
                } else {
                    break;
                }
                // A page whose items are all at or below the cursor leaves it unchanged, which
                // ends the loop instead of asking for the same page again.
                if (items == null || items.size() <= 0 || lastWithdrawSq == pageStart) {
                    break;
                }
            }
        } catch (Throwable e) {
            // A failed request or a bad response ends the whole sync after logging.
            LogManager.get().e(e);
        }
    }

    @Override
    public void updateDeliveryState(String mid, int state) throws SQLException {
        // Updates the delivery state of the rows with this mid; the recall state also marks them
        // read.
        final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
        updateBuilder.where()
                .eq("mid", mid);
        updateBuilder.updateColumnValue("msgDeliveryState", state);
        if (state == IMMessage.DeliveryState.MSG_RECALL.getState()) {
            updateBuilder.updateColumnValue("isLocalRead", 1);
        }
        updateBuilder.update();
    }

    @Override
    public long updateFname(String fId, String sId, String fName) {
        try {
            // Renames one sender within one session and returns the number of rows changed, or 0
            // on error.
            final UpdateBuilder<IMMessage, Integer> imMessageUpdateBuilder = ImDatabase.get().messageDao().updateBuilder();
            imMessageUpdateBuilder.updateColumnValue("fName", fName);
            final Where<IMMessage, Integer> where = imMessageUpdateBuilder.where();
            where.eq("sId", sId).and().eq("fId", fId);
            return imMessageUpdateBuilder.update();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public int updateMessage(@NonNull String mid, @NonNull String[] colums, @NonNull Object[] values) throws SQLException {
        final Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        // Looks up the row by mid before the update only to confirm it exists; a missing mid
        // returns 0.
        final IMMessage origin = imMessageDao.queryBuilder().where().eq("mid", mid).queryForFirst();
        if (origin != null) {
            final UpdateBuilder<IMMessage, Integer> updateBuilder = imMessageDao.updateBuilder();
            updateBuilder.where().eq("mid", mid);
            // Parallel arrays again: each column gets the value at the same index.
            for (int i = 0; i < colums.length; i++) {
                String colum = colums[i];
                Object value = values[i];
                updateBuilder.updateColumnValue(colum, value);
            }
            return updateBuilder.update();
        }
        return 0;
    }

    @Override
    public void updateReadStateForAll(boolean read) {
        try {
            // Runs only when the visible unread count is above zero, so read false has no effect
            // when every visible row is already read. When it does run, every row in the table is
            // set, hidden rows included.
            if (queryUnread() > 0) {
                final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
                updateBuilder.updateColumnValue("isLocalRead", read ? 1 : 0);
                int result = updateBuilder.update();
                LogManager.get().d("updateReadStateForAll messge success id = " + result);
            }
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void updateVisible(String mid, int visible) throws SQLException {
        final UpdateBuilder<IMMessage, Integer> updateBuilder = ImDatabase.get().messageDao().updateBuilder();
        updateBuilder.updateColumnValue("visible", visible);
        updateBuilder.where()
                .eq("mid", mid);
        updateBuilder.update();
    }

    @Override
    public void hasReadBySids(String[] sidArray) {
        try {
            // Builds a quoted IN list; for example ["a", "b'c"] becomes 'a','b''c'. Only rows
            // still unread are updated, and errors are logged.
            StringBuilder sidBuilder = new StringBuilder();
            for (int i = 0; i < sidArray.length; i++) {
                String item = sidArray[i];
                if (i != 0) {
                    sidBuilder.append(",");
                }
                sidBuilder.append("'").append(escapeSql(item)).append("'");
            }

            String sql = "UPDATE `Message` SET `isLocalRead` = 1 WHERE `isLocalRead` = 0 AND `sId` IN (" + sidBuilder + ")";
            ImDatabase.get().messageDao().executeRawNoArgs(sql);
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public IMMessage querySent(int sq) throws SQLException {
        final String username = MIMClient.getUsername();
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        // Finds the user's own message with this sq that is not in the p2p_mobile scene and has a
        // non-zero delivery state. The highest id comes first, so the newest such row wins.
        Where<IMMessage, Integer> eq = queryBuilder.where()
                .eq("sq", sq)
                .and()
                .ne("scene", "p2p_mobile")
                .and().eq("fId", username)
                .and().ne("msgDeliveryState", 0);

        queryBuilder.orderBy("id", false);
        return eq.queryForFirst();
    }

    @Override
    public IMMessage queryByMid(String mid) {
        try {
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            // Returns the first row with this mid, or null when none matches or the query fails.
            return queryBuilder.where().eq("mid", mid).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int createIfNotExists(@NonNull IMMessage message) throws SQLException {
        Dao<IMMessage, Integer> imMessageDao = ImDatabase.get().messageDao();
        // Looks up by mid first. An existing row only has its id copied into the message, and the
        // method returns 0.
        IMMessage queried = imMessageDao.queryBuilder().where().eq("mid", message.getMid()).queryForFirst();
        if (queried == null) {
            int changed = imMessageDao.create(message);
            // Reads the new row back by mid so the caller's object carries the stored id; the
            // count from create is returned.
            final IMMessage target = imMessageDao.queryBuilder().where().eq("mid", message.getMid()).queryForFirst();
            if (target != null) {
                message.setId(target.getId());
            }
            return changed;
        } else {
            message.setId(queried.getId());
        }
        return 0;
    }

    @Override
    public @NonNull List<IMMessage> queryAtMsgList(boolean isAtMeFirst, long timestamp, long afterDelete) throws SQLException {
        List<IMMessage> messageList = new ArrayList<>();
        StringBuilder rawBuilder = new StringBuilder();
        // The excluded subtypes are joined into a comma list for the raw NOT IN clause, since this
        // SQL takes no bound list.
        final Object[] atChatSubTypes = getAtChatSubTypes();
        StringBuilder filter = new StringBuilder();
        if (atChatSubTypes != null && atChatSubTypes.length > 0) {
            for (int i = 0; i < atChatSubTypes.length; i++) {
                // Casting the Object to int unboxes the stored Integer.
                int item = (int) atChatSubTypes[i];
                filter.append(item);
                if (i != atChatSubTypes.length - 1) {
                    filter.append(",");
                }
            }
        }
        //过滤掉音视频消息
        rawBuilder.append("SELECT * FROM Message WHERE isAtMe=1 AND msgDeliveryState=0 AND msgIsDeleted=0 AND visible=1 AND scene='team_g'");
        // Both timestamp and afterDelete are lower bounds, so the larger one decides. With 100 and
        // 250, only rows from 250 on are returned.
        rawBuilder.append(" AND timestamp >= ? ");
        rawBuilder.append(" AND timestamp >= ? AND subType NOT IN (" + filter.toString() + ") ");
        rawBuilder.append("ORDER BY timestamp ");
        if (isAtMeFirst) {
            rawBuilder.append("ASC");
        } else {
            rawBuilder.append("DESC");
        }
        // Full rows come back through query() and parse; a database error gives an empty list.
        List<IMRawColumn> imRawColumns = query(rawBuilder.toString(),
                String.valueOf(timestamp),
                String.valueOf(afterDelete));
        if (imRawColumns != null) {
            for (IMRawColumn imRawColumn : imRawColumns) {
                messageList.add(parse(imRawColumn, new IMMessage()));
            }
        }
        return messageList;
    }

    @Override
    public long queryAtMsgCount(boolean isAtMeFirst, long timestamp, long afterDelete) throws SQLException {
        StringBuilder rawBuilder = new StringBuilder();
        final Object[] atChatSubTypes = getAtChatSubTypes();
        StringBuilder filter = new StringBuilder();
        if (atChatSubTypes != null && atChatSubTypes.length > 0) {
            for (int i = 0; i < atChatSubTypes.length; i++) {
                int item = (int) atChatSubTypes[i];
                filter.append(item);
                if (i != atChatSubTypes.length - 1) {
                    filter.append(",");
                }
            }
        }
        //过滤掉音视频消息
        rawBuilder.append("SELECT COUNT(id) AS length FROM Message WHERE isAtMe=1 AND msgDeliveryState=0 AND msgIsDeleted=0 AND visible=1 AND scene='team_g'");
        rawBuilder.append(" AND timestamp >= ? ");
        rawBuilder.append(" AND timestamp >= ? AND subType NOT IN (" + filter.toString() + ") ");
        rawBuilder.append("ORDER BY timestamp ");
        if (isAtMeFirst) {
            rawBuilder.append("ASC");
        } else {
            rawBuilder.append("DESC");
        }
        List<IMRawColumn> result = query(rawBuilder.toString(),
                String.valueOf(timestamp),
                String.valueOf(afterDelete));
        // No result row, including a database error swallowed by query(), gives 0.
        if (result == null || result.size() == 0) {
            return 0;
        }
        return result.get(0).getLong("length");
    }


    @Override
    public int queryUnread(String sId, long timestamp) {
        try {
            // Counts visible unread rows of the session strictly after the timestamp; a
            // SQLException gives 0.
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            final Where<IMMessage, Integer> where = queryBuilder.where();
            where.eq("sId", sId)
                    .and().eq("isLocalRead", 0)
                    .and().eq("visible", 1)
                    .and().gt("timestamp", timestamp);
            return (int) where.countOf();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public List<IMMessage> query(@Nullable String sId, MessageType type, MessageType.SubType subType) throws SQLException {
        // Same filters as the paged query overload, but all matching rows are returned in database
        // order.
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        Where<IMMessage, Integer> where = queryBuilder.where()
                .eq("type", type.getTypeValue())
                .and()
                .eq("subType", subType.getValue())
                .and().eq("visible", 1);
        if (!ImTextUtils.isEmpty(sId)) {
            where.and().eq("sId", sId);
        }

        return queryBuilder.query();
    }

    @Override
    public int remove(IMMessage message) {
        int result = 0;
        try {
            // A row with bit 16 is only hidden by mid, and 1 is returned whatever the update
            // changed. Any other row is deleted by id. For example, flags 17 has 17 & 16 = 16, so
            // the row is hidden. Listeners get delete only when no SQLException occurred.
            if (16 == (message.getFlags() & 16)) {
                //Todo的消息需要另外逻辑处理
                updateVisible(message.getMid(), 0);
                result = 1;
            } else {

                final DeleteBuilder<IMMessage, Integer> imMessageDeleteBuilder = ImDatabase.get().messageDao().deleteBuilder();
                imMessageDeleteBuilder.where().eq("id", message.getId());
                result = imMessageDeleteBuilder.delete();
            }
            ListenerHub.getInstance().of(MessageListener.class).dispatcher()
                    .forEach(listener -> listener.delete(message));
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return result;
    }

    @Override
    public void createOrUpdate(List<IMMessage> data) throws SQLException {
        if (data != null) {
            // Below 512 messages, each one is written on its own and its failure logged. From 512
            // on, one transaction is used. For example, 511 messages take the loop, and 512 take
            // the transaction path, where a SQLException from commit reaches the caller. A null
            // list does nothing.
            if (data.size() < 512) {
                for (IMMessage message : data) {
                    try {
                        createOrUpdate(message);
                    } catch (Exception e) {
                        if (e instanceof SQLiteConstraintException) {
                            LogManager.get().e("SQLiteConstraintException message mid:" + message.getMid() + ",id:" + message.getId());
                        } else {
                            LogManager.get().e(e);
                        }
                    }
                }
            } else { //事务批量执行
                createOrUpdateInTransaction(data);
            }
        }
    }

    @Override
    public int queryUnread() {
        try {
            final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
            final Where<IMMessage, Integer> where = queryBuilder.where();
            where.eq("isLocalRead", 0).and().eq("visible", 1);
            return (int) where.countOf();
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return 0;
    }

    @Override
    public List<IMMessage> query(String sId, long row, long offset) throws SQLException {
        // Returns visible, not-deleted rows of the session newest first, paged by row and offset;
        // queryChatList builds on it.
        final QueryBuilder<IMMessage, Integer> queryBuilder = ImDatabase.get().messageDao().queryBuilder();
        queryBuilder.where().eq("sId", sId)
                .and().eq("visible", 1)
                .and().eq("msgIsDeleted", 0);
        queryBuilder.orderBy("timestamp", false).limit(row).offset(offset);
        return queryBuilder.query();
    }

    @Override
    public List<IMRawColumn> query(String rawQuery, String... arguments) {
        List<IMRawColumn> result = new ArrayList<>();
        try {
            Dao<IMMessage, Integer> dao = ImDatabase.get().messageDao();
            Iterator<IMRawColumn> iterator = dao.queryRaw(rawQuery, resultSet -> {
                int columCount = resultSet.getColumnCount();
                Object[] values = new Object[columCount];
                for (int i = 0; i < columCount; i++) {
                    try {
                        // Each value is read as a string first, and a column that getString cannot
                        // read falls back to its raw bytes.
                        values[i] = resultSet.getString(i);
                    } catch (Exception e) {
                        values[i] = resultSet.getBytes(i);
                    }
                }
                IMRawColumn imRawColumn = new IMRawColumn(resultSet.getColumnNames(), values);
                return imRawColumn;
            }, arguments).iterator();
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return result;
    }
}
