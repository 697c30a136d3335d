/*
 * Connects a topic (threaded reply) screen to a front end through a bridge plugin for one group
 * session and topic, both fixed at construction. Some public methods return a string right away.
 * Others push results later through callMethod("topicCallBack", [code, json]), where the first
 * parameter is a code string and the second a JSON object. Topic data comes from the local
 * ImDatabase, and images are fetched by Glide as download-only files. Their absolute paths are
 * kept in cacheMap so that repeat requests answer at once. Navigation methods cast context to
 * EntryTopicAbilityActivity, so the plugin must be built with that activity.
 */
package com.drarezo.session.topic.xutils;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.topic.TopicHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.MessageBuilder;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.model.IMUriLoader;

import app.im.topic.message.mapper.MessageMapper;

import app.im.database.ImDatabase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;
import ohos.ace.adapter.capability.bridge.MethodData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTopicMsgBridge extends BridgePlugin {
    public Context context;
    public String sid, topicId;
    /**
     * Read once when the object is created. getUid and isGroupOwnerOrAdmin call MucSdk.uid() again
     * instead of reading this field.
     */
    public String uid = MucSdk.uid();

    public ChatTopicMsgBridge(Context context, String channel, BridgeManager bridgeManager, String sid, String topicId){
        super(context, channel,bridgeManager);
        this.context = context;
        this.sid = sid;
        this.topicId = topicId;
    }

    /**
     * Maps either an image file key or a user uid to the absolute path of a downloaded file, so
     * both kinds of key share one namespace. An entry is reused only while its file still exists.
     * Otherwise the image is downloaded again and the entry is overwritten.
     */
    public Map<String, String> cacheMap = new HashMap<>();

    /**
     * Returns the flag unchanged and deletes only when it is true. A null flag throws
     * NullPointerException on unboxing, and exceptions from the delete call propagate to the
     * caller.
     */
    public static Boolean deleteTopicMsgIfConfirmed(IMMessage msg, Boolean conformed) throws Exception {
        if (conformed) {
            TopicAnalysisUtil.deleteTopicHandleMsg(msg);
        }
        return conformed;
    }

    /**
     * Requests the topic deletion on the io scheduler and returns at once without waiting for the
     * result.
     */
    public void deletedTheTopic(){
        TopicHelper.getInstance().getRestClient().deleteGroupTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Throws ClassCastException if context is not an EntryTopicAbilityActivity.
     */
    public void subscribeTopic(){
        ((EntryTopicAbilityActivity) context).subscribeTopic();
    }


    /**
     * Sends one callback per topic image: at once for cached files, or after a staggered download
     * otherwise. Any exception, such as a missing topic row or unparsable images JSON, is caught
     * and printed, and then no callbacks are sent.
     */
    private void getGroupTopicInfoWithImage() {
        try {
            TopicInfo temp = ImDatabase.get().topicDao().queryTopic(topicId);
            IMMessage msg = new IMMessage();
            Gson gson = new Gson();
            List<IMElementFile> list = gson.fromJson(temp.getImages(), new TypeToken<List<IMElementFile>>() {
            }.getType());
            // The message is built locally and never sent. Its timestamp mid, type, subtype and
            // body only feed McUri.toImUri and the IMUriLoader.MSG option.
            msg.setMid(System.currentTimeMillis() + "");
            msg.setType(1);
            msg.setSubType(11);
            msg.setBody(temp.getImages());
            // The delay uses the list index, so a cached or null entry still uses up a slot. For
            // example, a download at index 3 starts 150 ms after the loop.
            for(int i = 0 ; i < list.size(); i++){
                IMElementFile element = list.get(i);
                if (element == null){
                    continue;
                }
                String cachedPath = cacheMap.get(element.fileKey);
                if (cachedPath != null && new File(cachedPath).exists()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("fileKey",element.fileKey);
                        data.put("path","file://" + cacheMap.get(element.fileKey));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Object[] params = new Object[2];
                    // Code "1" is also used by getGroupTopicInfoWithReplyImage, so the front end
                    // receives topic images and reply images on the same code.
                    params[0] = "1";
                    params[1] = data.toString();
                    MethodData methodData = new MethodData("topicCallBack", params);
                    callMethod(methodData);
                    continue;
                }

                // Downloads are staggered so the images are not all requested at once
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // thum=0 and file_key pick the specific file within the message body, and
                        // downloadOnly delivers the File that Glide stores.
                        GlideApp.with(ChatTopicMsgBridge.this.context).downloadOnly().load(McUri.toImUri(msg).appendQueryParameter("thum", "0").appendQueryParameter("file_key", element.fileKey).build()).apply(new RequestOptions().set(IMUriLoader.MSG, msg)).into(new CustomTarget<File>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // Recording the path first lets later calls take the cached branch
                                // instead of downloading again.
                                cacheMap.put(element.fileKey, resource.getAbsolutePath());
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("fileKey",element.fileKey);
                                    data.put("path","file://" + cacheMap.get(element.fileKey));
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                Object[] params = new Object[2];
                                params[0] = "1";
                                params[1] = data.toString();
                                MethodData methodData = new MethodData("topicCallBack", params);
                                callMethod(methodData);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                    }
                }, i * 50L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the topic row serialized by fastjson right away. If the query throws, temp stays
     * null and that null is serialized. The image callbacks start at least 100 ms after this
     * returns, through the same looper requirement as getGroupTopicInfoWithImage.
     */
    public String getGroupTopicInfo() {
        TopicInfo temp = null;
        try {
            temp = ImDatabase.get().topicDao().queryTopic(topicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getGroupTopicInfoWithImage();
            }
        }, 100);
        return JSON.toJSONString(temp);
    }

    /**
     * body must hold a single IMElementFile JSON object. It uses the same cache check and callback
     * code "1" as the topic images, but downloads at once with no delay.
     */
    public void getGroupTopicInfoWithReplyImage(String body) {
        try {
            IMMessage msg = new IMMessage();
            Gson gson = new Gson();
            IMElementFile element = gson.fromJson(body, IMElementFile.class);
            msg.setMid(System.currentTimeMillis() + "");
            msg.setType(1);
            msg.setSubType(11);
            msg.setBody(body);
            // If body parses to null, the method returns without any callback.
            if (element == null) {
                return;
            }
            String cachedPath = cacheMap.get(element.fileKey);
            if (cachedPath != null && new File(cachedPath).exists()) {
                JSONObject data = new JSONObject();
                try {
                    data.put("fileKey",element.fileKey);
                    data.put("path","file://" + cacheMap.get(element.fileKey));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Object[] params = new Object[2];
                params[0] = "1";
                params[1] = data.toString();
                MethodData methodData = new MethodData("topicCallBack", params);
                callMethod(methodData);
                return;
            }
            GlideApp.with(context).downloadOnly().load(McUri.toImUri(msg).appendQueryParameter("thum", "0").appendQueryParameter("file_key", element.fileKey).build()).apply(new RequestOptions().set(IMUriLoader.MSG, msg)).into(new CustomTarget<File>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    cacheMap.put(element.fileKey, resource.getAbsolutePath());
                    JSONObject data = new JSONObject();
                    try {
                        data.put("fileKey",element.fileKey);
                        data.put("path","file://" + cacheMap.get(element.fileKey));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Object[] params = new Object[2];
                    params[0] = "1";
                    params[1] = data.toString();
                    MethodData methodData = new MethodData("topicCallBack", params);
                    callMethod(methodData);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the selected message id to the front end with code "5".
     */
    public void selectMsg(String msgId) {
        JSONObject data = new JSONObject();
        try {
            data.put("msgId",msgId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Object[] params = new Object[2];
        params[0] = "5";
        params[1] = data.toString();
        MethodData methodData = new MethodData("topicCallBack", params);
        callMethod(methodData);
    }

    /**
     * Opens member selection on the activity. The chosen members come back through
     * selectGroupMembers.
     */
    public void routerGroupAtPage() {
        ((EntryTopicAbilityActivity)context).toSelectMember();
    }

    /**
     * Both values are passed through as strings without parsing and sent with code "3".
     */
    public void selectGroupMembers(String isAtAllMember, String selectedMember) {
        JSONObject data = new JSONObject();
        try {
            data.put("isAtAll",isAtAllMember);
            data.put("ats",selectedMember);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Object[] params = new Object[2];
        params[0] = "3";
        params[1] = data.toString();
        MethodData methodData = new MethodData("topicCallBack", params);
        callMethod(methodData);
    }

    /**
     * Reads only the locally stored member record. Any exception, including a missing member,
     * results in false.
     */
    public boolean isGroupOwnerOrAdmin() {
        try {
            Member member = GroupManager.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL);
            if (member.isManager() || member.isOwner()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * The message is marked with visibility 0, and its main type comes from the subtype. It is
     * sent on the io scheduler, and "" is returned before the send finishes.
     */
    public String sendGroupTopicMsgWithdraw(String msg) {
        MessageBuilder builder  = MessageBuilder.builder();
        builder.toAppkey(SidManager.get().getCrossDomainAppkey(sid))
                .body( msg)
                .sid(sid)
                .uid(uid)
                .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY);
        IMMessage message = builder.build();
        message.setType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY.getMainType());
        message.setVisible(0);
        Observable.fromCallable(() -> ChatManager.get().sendMsg(message))
                .map(new MessageMapper(message))
                .subscribeOn(Schedulers.io())
                .subscribe();
        return "";
    }


    /**
     * With no active network, shows a toast and returns without sending. Otherwise it builds and
     * sends the reply. Both paths return "".
     */
    public String sendGroupTopicWithRichMsg(String messageList) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null){
            com.branoro.utils.ToastUtils.showLong((EntryTopicAbilityActivity)context,"无网络");
            return "";
        }

        MessageBuilder.builder()
                .toAppkey(SidManager.get().getCrossDomainAppkey(sid))
                .body(messageList)
                .sid(sid)
                .uid(uid)
                .subType(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY)
                .buildAndSendNotPrepare();
        return "";
    }

    /**
     * Uses the uid itself as the cacheMap key, so a uid that matches a file key would share its
     * entry. Results go out with code "4".
     */
    public void getReplyMessageUserHead(String uid) {
        String cachedPath = cacheMap.get(uid);
        if (cachedPath != null && new File(cachedPath).exists()) {
            JSONObject data = new JSONObject();
            try {
                data.put("uid",uid);
                data.put("path","file://" + cacheMap.get(uid));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Object[] params = new Object[2];
            params[0] = "4";
            params[1] = data.toString();
            MethodData methodData = new MethodData("topicCallBack", params);
            callMethod(methodData);
            return;
        }
        GlideApp.with(context).downloadOnly().load(McUri.toUserUri(uid, MucSdk.appKey()).build()).into(new CustomTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                cacheMap.put(uid, resource.getAbsolutePath());
                JSONObject data = new JSONObject();
                try {
                    data.put("uid",uid);
                    // This uses the fresh resource path directly, which is the same value just
                    // stored in cacheMap.
                    data.put("path","file://" + resource.getAbsolutePath());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Object[] params = new Object[2];
                params[0] = "4";
                params[1] = data.toString();
                MethodData methodData = new MethodData("topicCallBack", params);
                callMethod(methodData);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * msg is placed in the JSON as a string value, so a JSON payload arrives as escaped text
     * inside the outer object. It is sent with code "2".
     */
    public void receiveGroupTopicReply(String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("msg",msg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Object[] params = new Object[2];
        params[0] = "2";
        params[1] = data.toString();
        MethodData methodData = new MethodData("topicCallBack", params);
        callMethod(methodData);
    }

    /**
     * Looks up each id from the topic's recall id list in local storage and skips ids it cannot
     * find. If an exception occurs, whatever was collected so far is serialized, which may be an
     * empty array.
     */
    public String getGroupTopicReply() {
        List<IMMessage> replyList = new ArrayList<>();
        try {
            TopicInfo temp = ImDatabase.get().topicDao().queryTopic(topicId);
            for (String msgid : temp.getRecallMsgIds()){
                IMMessage msg = MessageManager.get().queryByMid(msgid);
                if (msg != null) replyList.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.toJson(replyList);
    }

    public String getUid(){
        return MucSdk.uid();
    }

    /**
     * Asks for the camera permission and opens the image-only gallery only when it is granted.
     * Otherwise it shows a short toast. The result is handled on the main thread.
     */
    public void routerAlbumToImageMsgWithTopic(){
        BoePermissions boePermissions = new BoePermissions((EntryTopicAbilityActivity)context);
        boePermissions.requestEachCombined2(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        permission -> {
                            if (permission.granted) {
                                ((EntryTopicAbilityActivity)context).showGalleryOnlyImage();
                            } else {
                                ToastUtils.showShort(context, "没有相机权限");
                            }
                        }
                );

    }

    /**
     * This method and the ones below only forward to the activity, so each one also requires
     * context to be an EntryTopicAbilityActivity.
     */
    public void routerCameraToImageMsgWithTopic(){
        ((EntryTopicAbilityActivity)context).showCamera();
    }

    public void routerFileCenterToFileMsgWithTopic(){
        ((EntryTopicAbilityActivity)context).routerFileCenterToFileMsgWithTopic();
    }

    public void openChatFile(String info) {
        ((EntryTopicAbilityActivity)context).openChatFile(info);
    }

    public void openChatOnlineFile(String path) {
        ((EntryTopicAbilityActivity)context).openChatOnlineFile(path);
    }
}
