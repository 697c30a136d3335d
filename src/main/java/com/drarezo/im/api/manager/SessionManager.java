package com.drarezo.im.api.manager;

import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.SessionFilterType;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The session list: stored sessions, their unread counts, flags, sticky state and the two
 * assistants (group assistant aidType 1, service number assistant aidType 2).
 */
public interface SessionManager {

    static SessionManager get() {
        return MIMClient.getManager(SessionManager.class);
    }

    IMSession query(String sid);

    List<IMSession> queryAll();

    List<IMSession> queryBySids(Collection<String> sids);

    List<IMSession> queryByAidType(int aidType, SessionFilterType filterType);

    List<IMSession> querySticky();

    /** time of the newest session, in milliseconds */
    long queryLastSessionTimestamp();

    /** number of sessions folded into the given assistant */
    long countOf(int aidType);

    void createOrUpdate(IMSession session);

    /** stores a new session built by the builder, with the latest stored message of its sid */
    IMSession createWithLatestMessage(IMSession.Builder builder);

    /** stores a just-created private group's session with a tip message */
    IMSession privateGroupCreate(IMSession session, String tip);

    void updateSessionMessage(IMMessage message);

    void updateExtraByOldExtra(String oldExtra, String newExtra);

    void updateUnreadBySids(String... sids);

    int delete(String... sids);

    /** deletes the session on the server too */
    void deleteServer(String sid);

    void clear();

    void addSessionFlag(String sid, int flag);

    /** Clears the flag of the stored session; answers how many sessions changed (0 or 1). */
    int removeSessionFlag(String sid, int flag);

    void toggleTopSession(String sid, boolean top);

    /** total unread of the sessions whose mute state is the given one */
    int getAllUnread(int mute);

    void hasRead(String sid);

    void hasReadBySids(String... sids);

    void hasReadBySids(String[] sids, long timestamp);

    void refreshUnread(String... sids);

    void refreshHasAt(String... sids);

    void refreshGroupAid();

    void refreshGroupAidAt();

    Callable<Boolean> refreshAidUnreadCount(int aidType, boolean notify);

    boolean inGroupAid(String sid);

    boolean inSNAid(String sid);

    /** folds the given sessions into the assistants */
    void doBatch(Set<String> sids, Set<String> aids);

    void doMuteBatch(Set<String> sids, Set<String> aids);

    /** shows the previous message in a session whose latest one was removed */
    void restorePreMessage(String sid);

    void restorePreMessage(IMMessage removed);

    void syncDone();

    void notifyChanged();

    void notifyChanged(IMSession session);

    void notifyChanged(IMMessage message);
}
