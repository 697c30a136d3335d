/*
 * Optional callbacks for the result of syncing to-do messages. Both default to no-ops, so
 * implementers can ignore either outcome.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

public interface ImTodoMsgSyncListener extends ImListener {
    /**
     * 同步成功
     */
    @MainThread
    default void success(List<IMMessage> message){

    }

    /**
     * 同步失败
    */
    @MainThread
    default void failed(){

    }

}
