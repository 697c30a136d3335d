package app.im.database;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.TopicInfo;

import java.sql.SQLException;

import app.db.team.TopicDao;

/**
 * The stored group topics: {@link TopicDao}, with the other names the messaging code calls its
 * methods by (topics are found by their topic id).
 */
public final class TopicStore extends TopicDao {

    private final TopicDao dao;

    public TopicStore(TopicDao dao) {
        super(dao.dao);
        this.dao = dao;
    }

    public boolean insert(@NonNull TopicInfo topicInfo) throws SQLException {
        return dao.insertTopic(topicInfo);
    }

    /** The updated topic, or null when no stored topic has its id. */
    public TopicInfo update(@NonNull TopicInfo topicInfo) throws SQLException {
        return dao.updateTopic(topicInfo);
    }

    public TopicInfo queryByTopicId(@NonNull String topicId) throws SQLException {
        return dao.getTopicById(topicId);
    }

    public TopicInfo queryTopic(@NonNull String topicId) throws SQLException {
        return dao.getTopicById(topicId);
    }

    public TopicInfo query(@NonNull String topicId) throws SQLException {
        return dao.getTopicById(topicId);
    }
}
