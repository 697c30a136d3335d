package com.drarezo.im.api.listener;

import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMSession;

/**
 * 会话监听
 */
public interface SessionListener extends ImListener {
    /**
     * 会话变化
     */
    default void change(IMSession session) {
    }

    /**
     * 清空会话
     */
    default void clear(String sessionId) {
    }

    /**
     * 清空所有会话
     */
    default void clearAll() {
    }

    /**
     * 同步会话完成
     */
    @WorkerThread
    default void syncSessionDone() {
    }

    /**
     * 从服务器删除会话
     */
    default void delSessionFromServer(String... sessionId) {
    }
}
