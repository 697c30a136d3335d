/*
 * Maps a topic to an ORMLite row in "topic_info", keyed by topicId. The list fields `at` and
 * `recallMsgIds` are not columns. They are kept as JSON strings in `atJson` and
 * `recallMsgIdsJson`: their getters re-parse the column on every call and overwrite the field,
 * while setAtJson and setRecallMsgIdsJson serialize the field back. A change made to a list is
 * lost on the next getter call unless its JSON setter runs first. Local extension key/value pairs
 * live as a JSON object string in `extJson`, which getLocalExtMap reads and setLocalExtValue
 * merges into.
 */
package com.drarezo.im.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.im.api.utils.ImTextUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

@DatabaseTable(tableName = "topic_info")
@NBSInstrumented
public class TopicInfo {

    @DatabaseField
    public String appKey;
    /**
     * Not persisted; it mirrors atJson and is replaced on every getAt call.
     */
    public List<String> at;

    /**
     * Discards any unsaved change to `at` by re-parsing atJson; unlike getRecallMsgIds it
     * substitutes no empty list, and malformed JSON is not caught here.
     */
    public List<String> getAt() {
        setAt(
                (List<String>) NBSGsonInstrumentation.fromJson(new Gson(), atJson,new TypeToken<List<String>>() {}.getType())
        );
        return at;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }


    @DatabaseField
    public String atJson;

    public String getAtJson() {
        return atJson;
    }

    /**
     * Takes no argument and serializes the current `at`; call it after setAt and before the row is
     * stored, or the column keeps the old list.
     */
    public void setAtJson() {
        this.atJson = NBSGsonInstrumentation.toJson(new Gson(), at);
    }


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    // 内容
    @DatabaseField
    public String content;

    // 创建时间
    @DatabaseField
    public long createTime;

    // 文件数组，内包含文件信息
    @DatabaseField
    public String files;

    // 群id
    @DatabaseField
    public String groupId;

    // 图片数组，内包含文件信息
    @DatabaseField
    public String images;

    // 群主友好名
    @DatabaseField
    public String ownerName;

    // 群主Uid
    @DatabaseField
    public String ownerUid;

    // 是否已订阅
    @DatabaseField
    public boolean subscribed;

    // 标题
    @DatabaseField
    public String title;

    /**
     * The primary key, so a second row with the same topicId is treated by ORMLite as the same
     * record.
     */
    @DatabaseField(id = true)
    public String topicId;

    /**
     * JSON object of string keys to string values, used only through the local ext methods below.
     */
    @DatabaseField
    public String extJson;

    /**
     * 获取本地ext
     */
    public String getExtJson() {
        return extJson;
    }

    /**
     * Builds a new map on every call and never returns null: empty or unparsable extJson yields an
     * empty map, with any parse error printed. Edits to the returned map change nothing until they
     * are serialized back through setExtJson.
     */
    @NonNull
    public Map<String, String> getLocalExtMap() {
        Map<String, String> maps = null;
        if(!ImTextUtils.isEmpty(getExtJson())) {
            try {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                maps = (Map<String, String>) NBSGsonInstrumentation.fromJson(new Gson(), getExtJson(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (maps == null) {
            maps = new HashMap<>();
        }
        return maps;
    }

    /**
     * 获取本地扩展字段
     * @param key
     */
    @Nullable
    public String getLocalExtValue(String key) {
        // Parses extJson on each lookup and returns null for a key that is absent.
        Map<String, String> ext = getLocalExtMap();
        return ext.get(key);
    }

    /**
     * 添加本地扩展字段
     * @param extItem
     */
    @SuppressWarnings("unchecked")
    public final void setLocalExtValue(Pair<String, String>... extItem) {
        // Zero pairs leave extJson untouched. Pairs are applied in order over the stored entries,
        // so a repeated key keeps its last value; e.g. extJson {"a":"1"} with ("a","2") and
        // ("b","3") ends with a=2 and b=3.
        if(extItem.length>0) {
            Map<String, String> ext = getLocalExtMap();
            for (int i = 0; i < extItem.length; i++) {
                ext.put(extItem[i].getFirst(), extItem[i].getSecond());
            }
            setExtJson(NBSGsonInstrumentation.toJson(new Gson(), ext));
        }
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    // 被撤回的消息id
    public List<String> recallMsgIds;

    /**
     * Re-parses recallMsgIdsJson each call; when that gives null, the empty list returned is not
     * stored in the field, so items added to it are lost, whereas a non-null result is the field
     * itself and can be saved with setRecallMsgIdsJson.
     */
    public List<String> getRecallMsgIds() {
        setRecallMsgIds(
                (List<String>) NBSGsonInstrumentation.fromJson(new Gson(), recallMsgIdsJson,new TypeToken<List<String>>() {}.getType())
        );
        return recallMsgIds == null?new ArrayList<>():recallMsgIds;
    }

    public void setRecallMsgIds(List<String> recallMsgIds) {
        this.recallMsgIds = recallMsgIds;
    }

    @DatabaseField
    public String recallMsgIdsJson;

    public String getRecallMsgIdsJson() {
        return recallMsgIdsJson;
    }

    /**
     * Serializes the field as held, so call it after changing recallMsgIds and before the row is
     * stored.
     */
    public void setRecallMsgIdsJson() {
        this.recallMsgIdsJson = NBSGsonInstrumentation.toJson(new Gson(), recallMsgIds);
    }

    @DatabaseField
    public long updateTime;

    @DatabaseField
    public String createMsgId;

    public long getCreateTime() {
        return createTime;
    }

    public String getFiles() {
        return files;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImages() {
        return images;
    }

    public String getOwnerName() {
        return ownerName;
    }


    public String getOwnerUid() {
        return ownerUid;
    }


    public String getTopicId() {
        return topicId;
    }



    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public String getCreateMsgId() {
        return createMsgId;
    }

    public void setCreateMsgId(String createMsgId) {
        this.createMsgId = createMsgId;
    }


    public void setFiles(String files) {
        this.files = files;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public void setImages(String images) {
        this.images = images;
    }



    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Prints `at` as currently held without re-parsing atJson, and leaves out extJson, the recall
     * ids, updateTime and createMsgId.
     */
    @Override
    public String toString() {
        return "QueryTopicBean{" +
                "appKey='" + appKey + '\'' +
                ", at=" + at +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", files='" + files + '\'' +
                ", groupId='" + groupId + '\'' +
                ", images='" + images + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerUid='" + ownerUid + '\'' +
                ", subscribed=" + subscribed +
                ", title='" + title + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }
}
