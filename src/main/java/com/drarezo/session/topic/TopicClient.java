package com.drarezo.session.topic;

import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.rest.ImResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @description 群聊话题接口
 */
public interface TopicClient {
    /**
    * @description
     * 查询群聊话题
    */
    @GET("/topics/v1/app/{topicId}")
    Observable<ImResult<TopicInfo>> queryGroupTopic(@Path("topicId") String topicId);
    /**
     * @description
     * 查询群聊话题列表
     */
    @GET("/topics/v1/app/list")
    Observable<ImResult<GroupTopicsInfo>> queryTopics(@Query("groupId") String groupId,
                                                     @Query("pageSize") int pageSize);
    /**
     * @description
     * 订阅群聊话题
     */
    @FormUrlEncoded
    @POST("/topics/v1/app/subscribe")
    Observable<ImResult<String>> subscribeGroupTopic(@Field("groupId") String groupId,
                                                         @Field("topicId") String topicId,
                                                         @Field("subscribe") boolean subscribe);
    /**
     * @description 删除群聊话题
     */
    @POST("/topics/v1/app/delete/{topicId}")
    Observable<ImResult<String>> deleteGroupTopic(@Path("topicId") String topicId);

}
