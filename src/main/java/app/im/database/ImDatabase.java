package app.im.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.IMSetting;

import app.db.team.FileStateDao;
import app.db.team.MemberDao;
import app.db.team.RecallRepository;
import app.db.team.TeamDao;
import app.db.team.TopicDao;

import java.sql.SQLException;

/**
 * The messaging client's database of the signed-in user and its DAOs. The DAO getters without
 * "get" hand a failure on as an IllegalStateException, for callers that cannot throw SQLException.
 */
public interface ImDatabase {

    /**
     * The open database, or the signed-in user's, opened now. With none open and no user (before the
     * connection names one, after a sign-out) there is none to open: IllegalStateException.
     */
    static ImDatabase get() {
        if (ImSqliteOpenHelper.isInstanceNull() && MIMClient.getUsername() == null) {
            throw new IllegalStateException("no signed-in user");
        }
        return ImSqliteOpenHelper.getInstance();
    }

    int getVersion();

    String getDbName();

    String getDatabaseName();

    ConnectionSource getConnectionSource();

    void close();

    void release();

    Dao<IMSetting, Integer> getSettingDao() throws SQLException;

    Dao<IMSession, Integer> getSessionDao() throws SQLException;

    Dao<IMMessage, Integer> getMessageDao() throws SQLException;

    FileStateDao getFileStateDao() throws SQLException;

    RecallRepository getRecallRepository() throws SQLException;

    MemberDao getMemberDao() throws SQLException;

    TopicDao getTopicDao() throws SQLException;

    TeamDao getTeamDao() throws SQLException;

    /** The in-memory copies of message rows that the message table keeps. */
    interface MessageCache {
        void clear();
    }

    /** The message table's object cache: clearing it drops the cached rows. */
    default MessageCache messageCache() {
        return () -> messageDao().clearObjectCache();
    }

    default Dao<IMMessage, Integer> messageDao() {
        try {
            return getMessageDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default Dao<IMSession, Integer> sessionDao() {
        try {
            return getSessionDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default Dao<IMSetting, Integer> settingDao() {
        try {
            return getSettingDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default TopicStore topicDao() {
        try {
            return new TopicStore(getTopicDao());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default MemberDao memberDao() {
        try {
            return getMemberDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default TeamDao teamDao() {
        try {
            return getTeamDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    default RecallRepository recallRepository() {
        try {
            return getRecallRepository();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
