package com.drarezo.session.bean;

import android.os.Build;

import com.google.gson.Gson;
import com.drarezo.biz.model.GroupFollowMemberResult;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SqManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.network.ImRequest;
import com.drarezo.muc.api.MucSdk;
import com.branoro.bean.MessageBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.network2.NetworkClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注群成员的单例类
 *
 */

@NBSInstrumented
public class GroupFollowBean{

    /**
     * Maps a group id to its followed members. A value is null after emptyGroupFollow clears that
     * group.
     */
    public static Map<String, List<GroupFollowMemberResult>> groupFollowMap = new HashMap<>();

    private GroupFollowBean() {
    }

    public static GroupFollowBean getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance, and class initialisation
     * creates the instance exactly once.
     */
    public static class SingletonHolder {
        public static final GroupFollowBean INSTANCE = new GroupFollowBean();
    }

    /* *
    * 清空所有关注
    *
    */
    public void emptyGroupFollow(String groupId) {
        // Sending an empty followList for the current user clears all of that user's follows in
        // the group.
        JSONArray followJSONArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("userId", MucSdk.uid());
            jsonObject.put("followList", followJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), NBSJSONObjectInstrumentation.toString(jsonObject));
        NetworkClient.INSTANCE.getClient().saveGroupFollowMember(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(sImResult -> {
                    // After the server accepts the clear, the local entry becomes null and the
                    // full cache is sent out as a refresh message.
                    getInstance().setGroupFollow(groupId, null);
                    getInstance().saveGroupFollow(groupId);
                }, throwable -> throwable.printStackTrace());
    }

    public List<GroupFollowMemberResult> getGroupFollow(String groupId) {
        return groupFollowMap.get(groupId);
    }

    /**
     * Rebuilds the whole cache from the server, grouping records by group id. The map is cleared
     * first, and the grouping only runs on API 24 or above, so on older devices it stays empty.
     */
    public void initData() {
        NetworkClient.INSTANCE.getClient().getGroupFollowMember(null).subscribeOn(Schedulers.io())
                .subscribe(sImResult -> {
                    groupFollowMap.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sImResult.getData().forEach(item -> {
                            List<GroupFollowMemberResult> followMemberResultList = groupFollowMap.get(item.getGroupId());
                            if (followMemberResultList == null)
                                followMemberResultList = new ArrayList<>();
                            followMemberResultList.add(item);
                            groupFollowMap.put(item.getGroupId(), followMemberResultList);
                        });
                    }
                });
    }

    /**
     * 判断群里的未读消息中是否有关注群成员发送的消息
     */
    public boolean isGroupFollowUser(String s) {
        List<GroupFollowMemberResult> data = groupFollowMap.get(s);
        if (data == null || data.isEmpty())
            return false;

        for (int i = 0; i < data.size(); i++) {
            try {
                List<IMMessage> messageList = MessageManager.get().queryByUnread(s, true);
                for (IMMessage msg : messageList) {
                    if (Objects.equals(msg.getFId(), data.get(i).getUid()))
                        return true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    public void refreshGroupFollow(){
        initData();
    }

    /**
     * The body holds the follow records of every cached group, not just groupId; groupId only
     * serves as the message's sid and uid. Null entries are skipped.
     */
    public void saveGroupFollow(String groupId){
        List<GroupFollowMemberResult> list = new ArrayList<>();
        for (Map.Entry<String, List<GroupFollowMemberResult>> entry : groupFollowMap.entrySet()) {
            // emptyGroupFollow stores null for a cleared group
            if (entry.getValue() != null) {
                list.addAll(entry.getValue());
            }
        }
        IMMessage msg = MessageBuilder.builder()
                .sid(groupId)
                .uid(groupId)
                .subType(MessageType.SubType.MESSAGE_FOLLOW_MEMBER_REFRESH)
                .body(NBSGsonInstrumentation.toJson(new Gson(),list))
                .atIds(null)
                .atAppkeys(null)
                .toAppkey(MucSdk.appKey())
                .build();
        // The main type is taken from the subtype, and a fresh sq is passed to ImRequest. An
        // ImResponseException is only logged.
        msg.setType(MessageType.SubType.MESSAGE_FOLLOW_MEMBER_REFRESH.getMainType());
        msg.setSq(SqManager.get().generateSq());
        try {
            ImRequest.prepareIMMessage(msg, msg.getSq()).execute();

        } catch (ImResponseException e) {
            LogManager.get().e(e);
        }
    }

    /**
     * A null value marks a cleared group, so isGroupFollowUser then returns false for it.
     */
    public void setGroupFollow(String s, List<GroupFollowMemberResult> value) {
        groupFollowMap.put(s,value);
    }
}
