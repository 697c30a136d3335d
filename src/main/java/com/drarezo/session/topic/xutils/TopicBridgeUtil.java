/*
 * Bridge plugin bound to one sid and topicId that relays topic-reply sync JSON to MessageManager
 * and sends rich-text topic replies through ChatBean. routerTopicInfo first checks on an io thread
 * that the topic exists. It syncs only then, and otherwise toasts on the main thread.
 */
package com.drarezo.session.topic.xutils;

import android.content.Context;

import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.topic.TopicHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;

public class TopicBridgeUtil extends BridgePlugin {
    /**
     * uid is read from MucSdk once, when the plugin is constructed, not per message.
     */
    public String sid, topicId, uid=MucSdk.uid();
    public Context context;
    public TopicBridgeUtil(Context context, String channelName, BridgeManager bridgeManager,String sid_t,String topicId_t) {
        super(context, channelName,bridgeManager);
        this.context=context;
        this.sid=sid_t;
        this.topicId=topicId_t;
    }

    public void getSyncTopicReply(String json) {
        MessageManager.get().syncWithTopicReply(json);
    }

    /**
     * The sid parameter shadows the field, so the existence check uses the caller's sid rather
     * than the bound one.
     */
    public void routerTopicInfo(String json,String sid) {
        TopicHelper.getInstance()
                .queryTopicsExist(sid, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exist -> {
                    if (exist) {
                        MessageManager.get().syncWithTopicReply(json);
                    } else {
                        ToastUtils.showShort(context, "话题不存在");
                    }
                });
    }

    public void sendTopicReplyWithRichText(String richTxt) {
        // Built from the bound sid and uid as a group topic reply, with the rich text as the body
        // unchanged.
        IMMessage message = MessageBuilder.builder()
                .sid(sid)
                .uid(uid)
                .toAppkey("YOUR_APP_KEY")
                .subType(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY)
                .body(richTxt)
                .executeCallback(true)
                .build();
        ChatBean.getInstance().sendChatMessage(context, message);
    }
    public String getBaseUrl(){
        return "https://mobileportal.example";
    }
}
