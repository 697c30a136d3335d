/*
 * Reads, refreshes and checks group chat topics by combining a REST client, the local topic table
 * and two per-group maps in TopicAnalysisUtil. One shared instance lazily builds the client, and
 * server results pass through NavFunction before being merged into the database and emitted.
 * queryTopicReply fills the per-group topic cache. queryTopicsExist consults, in order, a
 * per-group deleted-id list, the database, that cache and finally the server. Several methods do
 * database work inside the stream, so the subscriber's scheduler decides the thread;
 * routerTopicInfo moves the work to io and delivers results on the main thread.
 */
package com.drarezo.session.topic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.rest.ImHttpClientFactory;
import com.drarezo.im.rest.ImResult;
import com.drarezo.main.utils.NavFunction;
import com.drarezo.util.BuildConfigHelper;

import app.im.database.ImDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;

import okhttp3.OkHttpClient;

public class TopicHelper {
    /**
     * Created on the first getInstance call and reused afterwards; nothing resets it.
     */
    public static TopicHelper instance;
    public TopicClient client;
    /**
     * Local-ext key that queryGroupTopic sets to TOPIC_REPLY_REMOTE when a topic is fetched
     * without a creating message; meshUpdateGroupTopic carries it over on refresh.
     */
    public static final String TOPIC_REPLY_REMOTE_LOCAL = "data_target";
    public static final String TOPIC_REPLY_LOCAL = "local";
    public static final String TOPIC_REPLY_REMOTE = "remote";
    /**
     * Local-ext key under which queryGroupTopic stores the topic id on the message it was given.
     */
    public static final String TOPIC_ID_TAG = "topicId";

    public static TopicHelper getInstance() {
        if (instance == null) {
            instance = new TopicHelper();
        }
        return instance;
    }

    public TopicClient getRestClient() {
        // Built once: the network interceptor is added before build, the base host comes from
        // BuildConfigHelper and caching is off; later calls return the same client.
        if (client == null) {
            OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();
            builder.addNetworkInterceptor(new TopicInterceptor());
            client = new ImHttpClientFactory.Builder()
                    .okHttpClientBuilder(builder)
                    .url(BuildConfigHelper.baseHost())
                    .useCache(false)
                    .build(TopicClient.class);
        }
        return client;
    }

    /*
     * 更新群聊话题信息
     */
    public Observable<TopicInfo> meshUpdateGroupTopic(final String topicId) {
        // Fetches a topic from the server and writes it locally. The local recall ids, creating
        // message id and local ext values are copied onto the fresh data before the update, so
        // the server copy does not replace them.
        return getRestClient().queryGroupTopic(topicId)
                .concatMap(new NavFunction<>())
                .concatMap(new Function<ImResult<TopicInfo>, Observable<ImResult<TopicInfo>>>() {
                    @Override
                    public Observable<ImResult<TopicInfo>> apply(final ImResult<TopicInfo> topicInfoImResult) {
                        // The database step sits inside the stream, so it runs on whatever thread
                        // emits the server result; a failure is only logged and the server data is
                        // still emitted.
                        TopicInfo data = topicInfoImResult.getData();
                        try {
                            TopicInfo tp = ImDatabase.get().topicDao().queryByTopicId(topicId);
                            // An existing row is updated with the merged object; a new topic is
                            // inserted as received.
                            if (tp != null) {
                                data.setRecallMsgIds(tp.getRecallMsgIds());
                                data.setCreateMsgId(tp.getCreateMsgId());
                                copyLocalExt(tp, data, "visible");
                                copyLocalExt(tp, data, TOPIC_REPLY_REMOTE_LOCAL);
                                // Called after the recall ids are copied, so it works on the local
                                // list, not the server one.
                                data.setRecallMsgIdsJson();
                                ImDatabase.get().topicDao().update(data);
                            } else {
                                ImDatabase.get().topicDao().insert(data);
                            }
                        } catch (Throwable e) {
                            LogManager.get().e(e);
                        }
                        return Observable.just(topicInfoImResult);
                    }
                })
                .map(topicInfo -> (TopicInfo) topicInfo.getData());
    }

    /**
     * Copies one local-ext entry only when the source has it; a missing value leaves the target's
     * entry as the server sent it. The value is stored as its String form, e.g. an Integer 0 under
     * "visible" becomes "0", the form queryTopicsExist compares against.
     */
    private static void copyLocalExt(TopicInfo from, TopicInfo to, String key) {
        Object value = from.getLocalExtValue(key);
        if (value != null) {
            to.setLocalExtValue(new Pair<>(key, String.valueOf(value)));
        }
    }


    /*
     * 查询群聊话题
     */
    public Observable<TopicInfo> queryGroupTopic(final String topicId,
                                                 final IMMessage message) {
        // fromCallable reads the database at subscription, not at call time; a missing row becomes
        // an empty TopicInfo so the title check below sends it to the server.
        return Observable.fromCallable(() -> {
            TopicInfo info = ImDatabase.get().topicDao().queryByTopicId(topicId);
            if (info == null) {
                info = new TopicInfo();
            }
            return info;
        }).flatMap(new Function<TopicInfo, Observable<TopicInfo>>() {
            @Override
            public Observable<TopicInfo> apply(TopicInfo topicInfo) {
                // An empty title is treated as not yet loaded, whether the row is absent or
                // untitled; a titled row is returned with no request.
                if (TextUtils.isEmpty(topicInfo.getTitle())) {
                    // Runs on every such miss, ahead of the server request.
                    MessageManager.get().syncWithTopicReply(topicId);
                    return getRestClient().queryGroupTopic(topicId)
                            .concatMap(new NavFunction<>())
                            .concatMap(new Function<ImResult<TopicInfo>, Observable<ImResult<TopicInfo>>>() {
                                @Override
                                public Observable<ImResult<TopicInfo>> apply(final ImResult<TopicInfo> topicInfoImResult) {
                                    TopicInfo data = topicInfoImResult.getData();
                                    try {
                                        // With a message, that message is recorded as the topic's
                                        // creator; without one the topic is marked as
                                        // remote-sourced and its creator is cleared.
                                        if (message != null) {
                                            data.setCreateMsgId(message.getMid());
                                        } else {
                                            data.setLocalExtValue(new Pair<>(TOPIC_REPLY_REMOTE_LOCAL, TOPIC_REPLY_REMOTE));
                                            data.setCreateMsgId(null);
                                        }
                                        data.setRecallMsgIdsJson();
                                        data.setAtJson();
                                        topicInfoImResult.setData(data);
                                        ImDatabase.get().topicDao().insert(data);
                                    } catch (Throwable e) {
                                        LogManager.get().e(e);
                                    }
                                    // Tagging the message happens outside the try, so it still
                                    // runs when the database write fails; it uses the server's
                                    // topic id.
                                    if (message != null) {
                                        message.setLocalExtValue(new Pair<>(TOPIC_ID_TAG, data.getTopicId()));
                                    }
                                    return Observable.just(topicInfoImResult);
                                }
                            })
                            .map(new Function<ImResult<TopicInfo>, TopicInfo>() {
                                @Override
                                public TopicInfo apply(ImResult<TopicInfo> topicInfoImResult) {
                                    return topicInfoImResult.getData();
                                }
                            });
                } else {
                    return Observable.just(topicInfo);
                }
            }
        });
    }

    /*
     * 更新群聊话题
     */
    public Observable<TopicInfo> updateGroupTopic(String topicId, @Nullable IMMessage message) {
        // Passes each topic from queryGroupTopic through unchanged, so it behaves as
        // queryGroupTopic with a nullable message.
        return TopicHelper.getInstance().queryGroupTopic(topicId, message).flatMap(new Function<TopicInfo, ObservableSource<TopicInfo>>() {
            @Override
            public ObservableSource<TopicInfo> apply(TopicInfo topicInfo) {
                return Observable.just(topicInfo);
            }
        });
    }

    /*
     * 更新群聊话题列表
     */
    public Observable<List<TopicInfo>> queryTopicReply(@NonNull final String groupId) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return false;
            }
        }).flatMap(new Function<Boolean, Observable<List<TopicInfo>>>() {
            @Override
            public Observable<List<TopicInfo>> apply(Boolean query) {
                if (!query) {  //是否进入列表查询
                    // Requests one page of up to 200 topics for the group; topics beyond that page
                    // are not fetched.
                    return  getRestClient().queryTopics(
                            groupId,
                            200) //查询当前群聊下所有的话题
                            .concatMap(new NavFunction<>())
                            .flatMap(new Function<ImResult<GroupTopicsInfo>, ObservableSource<GroupTopicsInfo>>() {
                                @Override
                                public ObservableSource<GroupTopicsInfo> apply(ImResult<GroupTopicsInfo> v) throws Exception {
                                    List<TopicInfo> ret = v.getData().getList(); //提取话题列表数据
                                    // For each server topic, absent rows are inserted whole; for
                                    // present rows only the subscribed flag is synced. For
                                    // example, server true and local false writes true, and every
                                    // other local field is left as is.
                                    for (TopicInfo t:ret) {
                                        // Database errors here are not caught, so they end the
                                        // stream with an error and the cache below is not filled.
                                        TopicInfo tp = ImDatabase.get().topicDao().queryByTopicId(t.getTopicId()); //本地数据库查询到的TopicInfo数据
                                        if (tp == null) {
                                            //若本地数据库中没有查询到话题，则插入话题数据
                                            ImDatabase.get().topicDao().insert(t);
                                            continue;
                                        }
                                        if (t.isSubscribed() != tp.isSubscribed()) {
                                            //更新本地数据库中话题的订阅状态
                                            tp.setSubscribed(t.isSubscribed());
                                            ImDatabase.get().topicDao().update(tp);
                                        }
                                    }
                                    // The cache holds the server list instance, not the merged
                                    // database rows; an empty list is cached too, which makes
                                    // queryTopicsExist fall through to the server again.
                                    TopicAnalysisUtil.topicMap.put(groupId,ret); //缓存话题列表
                                    return Observable.just(v.getData());
                                }
                            })
                            .map(GroupTopicsInfo::getList);
                } else { //进入列表中查询话题
                    return Observable.just(Objects.requireNonNull(TopicAnalysisUtil.topicMap.get(groupId)));
                }
            }
        });
    }

    /*
     * 判断群聊话题是否存在
     */
    public Observable<Boolean> queryTopicsExist(@NonNull final String groupId,
                                                @NonNull final String topicId) {
        // The checks before the server call run synchronously when this method is called, not when
        // the result is subscribed.
        List<String> del = TopicAnalysisUtil.topicDeleteMap.get(groupId);
        if (del != null && del.contains(topicId)) { //topicId在本地被删除过，直接返回
            return Observable.just(false);
        }

        TopicInfo topicInfo = null;
        try {
            // A failed lookup is logged and treated like a missing row, so the cache and server
            // checks still run.
            topicInfo = ImDatabase.get().topicDao().queryByTopicId(topicId); //从本地数据库查询话题
        } catch (Throwable e){
            LogManager.get().e(e);
        }

        if (topicInfo != null) {
            if ("0".equals(topicInfo.getLocalExtValue("visible"))) { //不可见的状态为删除话题
                return Observable.just(false);
            }
            // A topic whose creating message exists locally but is hidden counts as deleted; a
            // missing message leaves the topic counted as present.
            if (topicInfo.getCreateMsgId() != null) { //检查话题的createMsgId
                IMMessage msg = MessageManager.get().queryByMid(topicInfo.getCreateMsgId());
                if (msg != null && msg.getVisible() == 0) { //通过查询话题的createMsg状态字段判断话题状态
                    return Observable.just(false);
                }
            }
            // Any other local row counts as present without a server check.
            return Observable.just(true);
        }

        List<TopicInfo> mList = TopicAnalysisUtil.topicMap.get(groupId);
        if (mList != null && !mList.isEmpty()) { //先从queryTopicReply搜索的话题列表中，去查询话题是否存在
            // A non-empty cache decides the answer without a request; it reflects the list from
            // the last queryTopicReply.
            return Observable.just(mList.stream()
                    .anyMatch(v -> v.getTopicId().equals(topicId)));
        }

        // Only reached with no local row and no cached list; this call also refreshes the database
        // and the cache.
        return queryTopicReply(groupId).flatMap(new Function<List<TopicInfo>, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(List<TopicInfo> topicInfos) {
                for (TopicInfo info : topicInfos){ //查询话题列表中是否有topicId
                    if (topicId.equals(info.getTopicId())) {
                        return Observable.just(true);
                    }
                }

                // A topic absent from a server list shorter than the requested size is remembered
                // here, so later checks answer false without a request. Nothing here removes entries.
                if (topicInfos.size() >= 200) {
                    // A full page of 200 entries may omit topics past the page, so this miss is
                    // not recorded; 150 entries without the id would record it.
                    return Observable.just(false);
                }
                List<String> del = TopicAnalysisUtil.topicDeleteMap.get(groupId);
                if (del == null) {
                    del = new ArrayList<>();
                    TopicAnalysisUtil.topicDeleteMap.put(groupId, del);
                }
                del.add(topicId);
                return Observable.just(false);
            }
        });
    }

    /*
     * 在io线程查询话题是否存在，在主线程返回结果
     */
    public Observable<Boolean> routerTopicInfo(@NonNull final String topicId,
                                               @NonNull final String groupId) {
        // queryTopicsExist is deferred, so its local lookups and the server fetch run on the io
        // scheduler.
        return Observable.defer(() -> TopicHelper.getInstance()
                .queryTopicsExist(groupId, topicId)) //查询话题是否存在
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 订阅话题
     */
    public Observable<String> subscribeGroupTopic(@NonNull final String groupId,
                                                  @NonNull final String topicId,
                                                  boolean subscribed) {
        return getRestClient().subscribeGroupTopic(groupId, topicId, subscribed)
                .concatMap(new NavFunction<>())
                .concatMap(new Function<ImResult<String>, Observable<ImResult<String>>>() {
                    @Override
                    public Observable<ImResult<String>> apply(ImResult<String> result) throws Exception {
                        // Only a successful result changes the local row, and only if the topic is
                        // already stored; the result is emitted either way.
                        if (result.isSuccess()) {
                            TopicInfo tp = ImDatabase.get().topicDao().queryByTopicId(topicId);  //从本地数据库查询topic状态
                            if (tp != null) {
                                tp.setSubscribed(subscribed);        //更新订阅状态
                                ImDatabase.get().topicDao().update(tp);  //提交更新至本地数据库
                            }
                        }
                        return Observable.just(result);
                    }
                })
                .map(new Function<ImResult<String>, String>() {
                    @Override
                    public String apply(ImResult<String> stringImResult) {
                        // Emits the result's data string, the server's payload for the subscribe
                        // call.
                        return stringImResult.getData();
                    }
                });
    }
}
