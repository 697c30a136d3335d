/*
 * Message event callbacks. Every method is a default no-op, so an implementer overrides only what
 * it needs. Threads differ between methods: send progress, recall and read changes are annotated
 * for the main thread; send failure and incoming messages are annotated for a worker thread;
 * delete, notify and a few others carry no thread annotation. Handlers must not assume one thread
 * throughout.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

/**
 * 消息监听
 */
public interface MessageListener extends ImListener {
    /**
     * Takes the message together with a Throwable, so an implementer must handle both arguments.
     */
    @MainThread
    default void beforeSend(IMMessage message, Throwable e) {

    }

    @MainThread
    default void sending(IMMessage message) {

    }

    /**
     * Annotated for the main thread, while sendFailed below is annotated for a worker thread.
     * Success and failure handlers must not share unsynchronized state on that basis.
     */
    @MainThread
    default void sendSuccess(IMMessage message) {

    }

    /**
     * 发送失败
     */
    @WorkerThread
    default void sendFailed(IMMessage message, String errorCode, String errorMsg) {

    }

    /**
     * 接收消息
     */
    @WorkerThread
    default void received(List<IMMessage> message) {

    }

    /**
     * 接收消息: one received message, told for each message of {@link #received(List)}
     */
    @WorkerThread
    default void receive(IMMessage message) {

    }

    /**
     * 撤回消息
     */
    @MainThread
    default void recall(List<IMMessage> message) {

    }

    /**
     * 删除消息
     */
    default void delete(IMMessage message) {

    }

    /**
     * 已读状态变化
     */
    @MainThread
    default void readStatusChange(IMMessage message) {

    }

    /**
     * {@link #readStatusChange(IMMessage)}的List版本
     */
    @MainThread
    default void readStatusChange4Session(List<IMMessage> messages) {

    }

    /**
     * Varargs, so an implementer must handle an empty array of message ids.
     */
    @MainThread
    default void hasRead(String... messageIds) {

    }

    /**
     * Two separate id arrays; implementers must keep mineRead and otherRead apart.
     */
    @MainThread
    default void mineRead(String[] mineRead, String[] otherRead) {

    }

    /**
     * 音视频通知
     */
    @MainThread
    default void avNotice(IMMessage message) {

    }

    /**
     * 服务器通知事件
     */
    default void notify(IMMessage message) {
    }

    /**
     * 清空会话
     */
    @MainThread
    default void clear(String sessionId) {
    }

    /**
     * 待办消息
     */
    @WorkerThread
    default void onReceiveTodoMsgNotice(@NonNull IMMessage todoMsg, @Nullable List<IMMessage> messages) {
    }

    /**
     * 回复表情
     */
    default void onReceiveReplyStickerNotice(@NonNull IMMessage sticker) {
    }

    /**
     * 服务号消息
     */
    @WorkerThread
    default void serviceNo(List<IMMessage> message) {
    }

    /**
     * 未处理的消息
     */
    @WorkerThread
    default void unhandled(List<IMMessage> messages) {
    }

    /**
     * 同步离线消息完成
     */
    @WorkerThread
    default void syncOffMsgDone() {
    }

    /**
     * 同步漫游消息完成
     */
    default void roamingSyncDone() {

    }

    /**
     * 话题更新推送
     */
    default void onTopicUpdateNotice(@NonNull IMMessage message) {

    }
}
