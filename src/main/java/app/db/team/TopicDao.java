/*
 * Reads and writes TopicInfo rows through an ORMLite Dao, looked up by the topicId column, and
 * maintains each topic's list of recalled message ids. Both recall methods load the topic and
 * return it unchanged when nothing would change. Otherwise they edit the list, call
 * setRecallMsgIdsJson, write the whole row back and return the topic, or null when no topic
 * matches.
 */
package app.db.team;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.drarezo.im.api.model.TopicInfo;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TopicDao{
    public Dao<TopicInfo, String> dao;

    public TopicDao(Dao<TopicInfo, String> notifyDao) {
        this.dao = notifyDao;
    }

    private Dao<TopicInfo, String> getDao(){
        return dao;
    }

    //手动创建
    public boolean insertTopic(@NonNull TopicInfo topicInfo) throws SQLException{
        // True only when exactly one row was created.
        if(getDao().create(topicInfo) == 1)
            return true;
        return false;
    }

    //从话题中移除撤回消息id
    public TopicInfo removeRecallMsgIds(String talk_id, @NonNull List<String> ids) throws SQLException{
        TopicInfo result = getDao().queryBuilder().where().eq("topicId", talk_id).queryForFirst();
        if(result != null){
            List<String> recallIds = result.getRecallMsgIds();
            // When no id in ids is present, the row is not rewritten.
            if(Collections.disjoint(recallIds, ids)){
                return result;
            }
            //移除已存在的id
            for(String id : ids){
                if(recallIds.contains(id)){
                    // List.remove(Object) drops one occurrence per id: [a, b, c] with ids [b, x]
                    // becomes [a, c].
                    recallIds.remove(id);
                    continue;
                }
            }
            result.setRecallMsgIds(recallIds);
            result.setRecallMsgIdsJson();
            getDao().update(result);
        }
        return result;
    }

    public TopicInfo getTopicById(@NonNull String topicId) throws SQLException{
        TopicInfo result = getDao().queryBuilder().where().eq("topicId", topicId).queryForFirst();
        return result;
    }

    public TopicInfo updateTopic(@NonNull TopicInfo topicInfo) throws SQLException{ //更新话题
        getDao();
        // Returns null unless exactly one row was updated, for example when no row has this id.
        if(getDao().update(topicInfo)!=1){
            return null;
        }
        return topicInfo;
    }
    //群撤回消息发送
    public TopicInfo addRecallMsgIds(String talk_id, @NonNull List<String> ids) throws SQLException{
        TopicInfo result = getDao().queryBuilder().where().eq("topicId", talk_id).queryForFirst();
        if(result != null){
            List<String> recallIds = result.getRecallMsgIds();
            // If every id is already present, the write is skipped.
            if(new HashSet<>(recallIds).containsAll(ids)){
                return result;
            }
            //将尚不存在的id插入到列表头部
            for(String id : ids){
                if(!recallIds.contains(id)){
                    // Each new id goes to index 0 in turn, so [a] with ids [b, c] becomes [c, b,
                    // a]. An id repeated in ids is added once, because the list is checked again
                    // after each insert.
                    recallIds.add(0, id);
                }
            }
            result.setRecallMsgIds(recallIds);
            result.setRecallMsgIdsJson();
            getDao().update(result);
        }
        return result;
    }
}
