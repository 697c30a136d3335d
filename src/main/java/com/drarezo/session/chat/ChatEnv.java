/*
 * Declares the services and state a chat screen offers to its parts: managers for messages, users,
 * groups and audio, the session's ids and app keys, and callbacks for editing, selecting,
 * reminding and notifying about messages. Implementers must supply every method except the last
 * four. Their defaults turn roaming, in-chat search and quote preview off and make toggling
 * non-trace mode do nothing.
 */
package com.drarezo.session.chat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;

import app.theme.AndroidLifecycleProvider;

/**
 * A environment repository
 */
public interface ChatEnv {
    void reEdit(IMMessage message);

    /**
     * @return message manager
     */
    MessageManager getMessageManager();

    /**
     * @return user manager
     */
    UserManager getUserManager();

    GroupManager getGroupChatManager();

    @NonNull
    String getSid();

    /**
     * @return audio manager
     */
    AudioManager getAudioManager();

    void hidePanelAndKeyboard();

    void selectMessage(@NonNull IMMessage message);

    /**
     * May return null, so callers must check before observing it.
     */
    @Nullable
    LiveData<Member> getMemberLiveData();

    boolean isGroupChat();

    @NonNull
    String getUid();

    /**
     * @return from appKey
     */
    @Nullable
    String getAppkey();

    /**
     * @return to appKey
     */
    @Nullable
    String getToAppkey();

    Context getContext();

    void addRemind(@NonNull String appKey, @NonNull String sid, @Nullable String remindid);

    ExtBubbleStateHelper getExtBubbleStateHelper();

    @Nullable
    String getName();

    /**
     * @return lifeCycleProvider
     */
    AndroidLifecycleProvider getLifecycleProvider();

    /**
     * @return unRead count 未读消息DOT
     */
    int getUnReadCount();

    void notifyTopMessage(IMMessage message, boolean isTop);

    /**
     * @return is file transfer 文件传输助手
     */
    boolean isFileTransfer();

    void notifyMsg(IMMessage message);

    /**
     * 无痕模式
     */
    boolean isNonTraceMode();

    /**
     * Each of these defaults reports the feature as off, so an implementation must override it to
     * turn the feature on.
     */
    default boolean isRoaming(){return false;}

    default boolean enableFindInChat(){return false;}

    default boolean isQuotePreview() {return false;}

    /**
     * Does nothing unless overridden, so calling it on a plain implementation leaves
     * isNonTraceMode unchanged.
     */
    default void toggleNonTraceMode() {}
}
