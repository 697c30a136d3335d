package app.chat.impl;

import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.im.api.listener.SessionCheckAidListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.listener.SessionUpdateListener;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.SessionFilterType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.chat.core.CacheSyncManager;
import app.chat.core.ListenerHub;
import app.im.database.ImDatabase;

/**
 * The session list over the Session table. Sessions folded into an assistant carry its aidType
 * (1 group assistant "group_aid", 2 service number assistant "sn_aid"); the assistant's own
 * session shows their unread total. Changes reach the screens through ImSessionCore's loaders.
 */
public class SessionManagerImpl implements SessionManager {

    public static final int AID_GROUP = 1;
    public static final int AID_SN = 2;

    private Dao<IMSession, Integer> dao() {
        return ImDatabase.get().sessionDao();
    }

    private static String aidSid(int aidType) {
        return aidType == AID_GROUP ? SidManagerImpl.GROUP_AID : SidManagerImpl.SN_AID;
    }

    private static boolean isAidSession(String sid) {
        return SidManagerImpl.GROUP_AID.equals(sid) || SidManagerImpl.SN_AID.equals(sid);
    }

    // ---- queries

    @Nullable
    @Override
    public IMSession query(String sid) {
        if (sid == null) {
            return null;
        }
        try {
            return dao().queryBuilder().where().eq("sid", sid).queryForFirst();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return null;
        }
    }

    @Override
    public List<IMSession> queryAll() {
        try {
            return dao().queryBuilder().orderBy("isTop", false).orderBy("last", false).query();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<IMSession> queryBySids(Collection<String> sids) {
        if (sids == null || sids.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return dao().queryBuilder().where().in("sid", sids).query();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return new ArrayList<>();
        }
    }

    /**
     * The shown sessions folded into the given assistant (0: those not folded, with the
     * assistants' own sessions), pinned first, then newest first, kept by the filter.
     */
    @Override
    public List<IMSession> queryByAidType(int aidType, SessionFilterType filterType) {
        List<IMSession> result = new ArrayList<>();
        try {
            QueryBuilder<IMSession, Integer> builder = dao().queryBuilder();
            Where<IMSession, Integer> where = builder.where();
            where.eq("aidType", aidType).and().eq("isShown", true);
            if (filterType == SessionFilterType.UNREAD) {
                where.and().gt("unread", 0);
            }
            builder.orderBy("isTop", false).orderBy("last", false);
            for (IMSession session : builder.query()) {
                SidType type = SidManager.get().getType(session.getSid());
                if (filterType == SessionFilterType.GROUP && type != SidType.GROUPCHAT) {
                    continue;
                }
                if (filterType == SessionFilterType.SERVICE_NO && type != SidType.SERVICE_NO && type != SidType.SN_AID) {
                    continue;
                }
                result.add(session);
            }
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return result;
    }

    @Override
    public List<IMSession> querySticky() {
        try {
            return dao().queryBuilder().where().eq("isTop", true).query();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return new ArrayList<>();
        }
    }

    @Override
    public long queryLastSessionTimestamp() {
        try {
            IMSession last = dao().queryBuilder().orderBy("last", false).queryForFirst();
            return last == null ? 0 : last.getLast();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return 0;
        }
    }

    @Override
    public long countOf(int aidType) {
        try {
            return dao().queryBuilder().where().eq("aidType", aidType).countOf();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return 0;
        }
    }

    // ---- writes

    /**
     * Stores the session: a new row when no session of its sid is stored, else over the stored
     * one.
     */
    @Override
    public void createOrUpdate(IMSession session) {
        if (session == null || session.getSid() == null) {
            return;
        }
        try {
            if (session.getId() == 0) {
                IMSession stored = query(session.getSid());
                if (stored != null) {
                    session.setId(stored.getId());
                }
            }
            if (session.getSidType() == 0) {
                SidType type = SidManager.get().getType(session.getSid());
                if (type != null) {
                    session.setSidType(type.ordinal());
                }
            }
            dao().createOrUpdate(session);
            session.setNew(false);
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
    }

    /**
     * Stores the session built, showing the latest stored message of its sid, and tells the lists.
     */
    @Override
    public IMSession createWithLatestMessage(IMSession.Builder builder) {
        IMSession session = builder.build();
        IMSession stored = query(session.getSid());
        if (stored != null) {
            session.setId(stored.getId());
        }
        IMMessage latest = MessageManager.get().queryLast(session.getSid());
        if (latest != null) {
            session = applyMessage(session, latest);
        }
        createOrUpdate(session);
        if (session.isTop()) {
            CacheSyncManager.getInstance().updateStickySession(session.getSid(), true);
        }
        notifyChanged(session);
        return session;
    }

    @Override
    public IMSession privateGroupCreate(IMSession session, String tip) {
        IMSession target = IMSession.createIfNotExist(session);
        target.setSubTitle(tip);
        target.setLast(IMTime.currentTimeMillis());
        target.setShown(true);
        createOrUpdate(target);
        return target;
    }

    /**
     * The session as the application's SessionUpdateListener shapes it for the message, or with
     * the message kept in its extra when no listener is registered.
     */
    private IMSession applyMessage(IMSession session, IMMessage message) {
        List<SessionUpdateListener> listeners = ListenerHub.get().listenersOf(SessionUpdateListener.class).stream()
                .collect(java.util.stream.Collectors.toList());
        if (!listeners.isEmpty()) {
            return listeners.get(0).update(session, message);
        }
        session.putExtra(IMMessage.class.getSimpleName(), IMMessage.getGson().toJson(message));
        session.putExtra("mid", message.getMid());
        session.setSubTitle(message.getBody());
        session.setLast(message.getTimestamp());
        return session;
    }

    /**
     * Shows the message again in its session when it is the one the session shows (its state
     * changed, it was recalled, ...).
     */
    @Override
    public void updateSessionMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        IMSession session = query(message.getSId());
        if (session == null) {
            return;
        }
        IMMessage shown = session.getMessage();
        if (shown == null || ImTextUtils.equals(shown.getMid(), message.getMid()) || shown.getId() == message.getId()) {
            createOrUpdate(applyMessage(session, message));
            notifyChanged(session);
        }
    }

    @Override
    public void updateExtraByOldExtra(String oldExtra, String newExtra) {
        try {
            dao().updateRaw("UPDATE Session SET extra = ? WHERE extra = ?", newExtra, oldExtra);
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void updateUnreadBySids(String... sids) {
        refreshUnread(sids);
    }

    @Override
    public int delete(String... sids) {
        if (sids == null || sids.length == 0) {
            return 0;
        }
        try {
            List<String> list = new ArrayList<>();
            Collections.addAll(list, sids);
            com.j256.ormlite.stmt.DeleteBuilder<IMSession, Integer> builder = dao().deleteBuilder();
            builder.where().in("sid", list);
            return builder.delete();
        } catch (SQLException e) {
            LogManager.get().e(e);
            return 0;
        }
    }

    /**
     * Deletes the session here and on the server, so the user's other clients drop it too.
     */
    @Override
    public void deleteServer(String sid) {
        try {
            ImRequest.prepareDelSession(sid).execute();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        delete(sid);
    }

    @Override
    public void clear() {
        try {
            TableUtils.clearTable(dao().getConnectionSource(), IMSession.class);
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void addSessionFlag(String sid, int flag) {
        IMSession session = query(sid);
        if (session != null) {
            session.addFlag(flag);
            createOrUpdate(session);
        }
    }

    @Override
    public int removeSessionFlag(String sid, int flag) {
        IMSession session = query(sid);
        if (session != null) {
            session.removeFlag(flag);
            createOrUpdate(session);
            return 1;
        }
        return 0;
    }

    /**
     * Pins the session to the top or takes it off, here and in the cache settings the server
     * keeps for the user's other clients.
     */
    @Override
    public void toggleTopSession(String sid, boolean top) {
        IMSession session = query(sid);
        if (session != null) {
            session.setTop(top);
            createOrUpdate(session);
            notifyChanged(session);
        }
        CacheSyncManager.getInstance().updateStickySession(sid, top);
    }

    // ---- unread

    /**
     * Unread of the sessions with the given mute state, the assistants' own sessions left out
     * (their sessions are counted themselves).
     */
    @Override
    public int getAllUnread(int mute) {
        int total = 0;
        try {
            for (IMSession session : dao().queryBuilder().where().eq("mute", mute).query()) {
                if (!isAidSession(session.getSid())) {
                    total += Math.max(session.getUnread(), 0);
                }
            }
        } catch (SQLException e) {
            LogManager.get().e(e);
        }
        return total;
    }

    @Override
    public void hasRead(String sid) {
        hasReadBySids(sid);
    }

    /**
     * Marks every message of the sessions read, and their sessions with no unread and no @.
     */
    @Override
    public void hasReadBySids(String... sids) {
        if (sids == null) {
            return;
        }
        MessageManager.get().hasReadBySids(sids);
        for (String sid : sids) {
            IMSession session = query(sid);
            if (session != null && (session.getUnread() != 0 || session.isHasAt())) {
                session.setUnread(0);
                session.setHasAt(false);
                createOrUpdate(session);
            }
        }
        refreshAssistantsOf(sids);
    }

    /**
     * Read on another client up to the given time: the unread counts are counted again from the
     * messages still unread after it.
     */
    @Override
    public void hasReadBySids(String[] sids, long timestamp) {
        if (sids == null) {
            return;
        }
        for (String sid : sids) {
            IMSession session = query(sid);
            if (session != null) {
                session.setUnread(MessageManager.get().queryUnread(sid, timestamp));
                session.setHasAt(MessageManager.get().queryAtMsgCount(sid) > 0);
                createOrUpdate(session);
            }
        }
        refreshAssistantsOf(sids);
    }

    @Override
    public void refreshUnread(String... sids) {
        List<IMSession> sessions;
        if (sids == null || sids.length == 0) {
            sessions = queryAll();
        } else {
            List<String> list = new ArrayList<>();
            Collections.addAll(list, sids);
            sessions = queryBySids(list);
        }
        for (IMSession session : sessions) {
            if (isAidSession(session.getSid())) {
                continue;
            }
            int unread = MessageManager.get().queryUnread(session.getSid());
            if (unread != session.getUnread()) {
                session.setUnread(unread);
                createOrUpdate(session);
            }
        }
        try {
            refreshAidUnreadCount(AID_GROUP, false).call();
            refreshAidUnreadCount(AID_SN, false).call();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void refreshHasAt(String... sids) {
        if (sids == null) {
            return;
        }
        for (String sid : sids) {
            IMSession session = query(sid);
            if (session != null) {
                boolean hasAt = MessageManager.get().queryAtMsgCount(sid) > 0;
                if (hasAt != session.isHasAt()) {
                    session.setHasAt(hasAt);
                    createOrUpdate(session);
                }
            }
        }
        refreshGroupAidAt();
    }

    private void refreshAssistantsOf(String... sids) {
        boolean group = false;
        boolean sn = false;
        for (String sid : sids) {
            group |= inGroupAid(sid);
            sn |= inSNAid(sid);
        }
        try {
            if (group) {
                refreshAidUnreadCount(AID_GROUP, false).call();
            }
            if (sn) {
                refreshAidUnreadCount(AID_SN, false).call();
            }
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void refreshGroupAid() {
        try {
            refreshAidUnreadCount(AID_GROUP, true).call();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        refreshGroupAidAt();
    }

    /**
     * The group assistant shows an @ when one of its groups has one.
     */
    @Override
    public void refreshGroupAidAt() {
        IMSession aid = query(SidManagerImpl.GROUP_AID);
        if (aid == null) {
            return;
        }
        boolean hasAt = false;
        for (IMSession session : queryByAidType(AID_GROUP, SessionFilterType.ALL)) {
            if (session.isHasAt()) {
                hasAt = true;
                break;
            }
        }
        if (hasAt != aid.isHasAt()) {
            aid.setHasAt(hasAt);
            createOrUpdate(aid);
        }
    }

    /**
     * Sets the assistant session's unread to the total of its sessions; answers whether it
     * changed. With notify the lists are told.
     */
    @Override
    public Callable<Boolean> refreshAidUnreadCount(int aidType, boolean notify) {
        return () -> {
            IMSession aid = query(aidSid(aidType));
            if (aid == null) {
                return false;
            }
            int total = 0;
            for (IMSession session : queryByAidType(aidType, SessionFilterType.ALL)) {
                if (session.getMute() == 0) {
                    total += Math.max(session.getUnread(), 0);
                }
            }
            if (total == aid.getUnread()) {
                return false;
            }
            aid.setUnread(total);
            createOrUpdate(aid);
            if (notify) {
                notifyChanged(aid);
            }
            return true;
        };
    }

    // ---- assistants

    @Override
    public boolean inGroupAid(String sid) {
        IMSession session = query(sid);
        return session != null && session.getAidType() == AID_GROUP;
    }

    /**
     * Asks the registered SessionCheckAidListeners; with none, the stored fold decides.
     */
    @Override
    public boolean inSNAid(String sid) {
        List<SessionCheckAidListener> listeners = ListenerHub.get().listenersOf(SessionCheckAidListener.class).stream()
                .collect(java.util.stream.Collectors.toList());
        if (!listeners.isEmpty()) {
            for (SessionCheckAidListener listener : listeners) {
                if (listener.inSNAid(sid)) {
                    return true;
                }
            }
            return false;
        }
        IMSession session = query(sid);
        return session != null && session.getAidType() == AID_SN;
    }

    /**
     * Folds the service numbers of sids into the service number assistant and the groups of aids
     * into the group assistant; sessions folded before and no longer listed are unfolded.
     */
    @Override
    public void doBatch(Set<String> sids, Set<String> aids) {
        Set<String> snSids = sids == null ? new HashSet<>() : sids;
        Set<String> groupSids = aids == null ? new HashSet<>() : aids;
        for (IMSession session : queryAll()) {
            String sid = session.getSid();
            if (isAidSession(sid)) {
                continue;
            }
            int aidType = groupSids.contains(sid) ? AID_GROUP : snSids.contains(sid) ? AID_SN : 0;
            if (aidType != session.getAidType()) {
                session.setAidType(aidType);
                createOrUpdate(session);
                notifyAidChanged(session);
            }
        }
    }

    /**
     * Mutes the service numbers of sids and the groups of aids; sessions muted before and no
     * longer listed are unmuted.
     */
    @Override
    public void doMuteBatch(Set<String> sids, Set<String> aids) {
        Set<String> muted = new HashSet<>();
        if (sids != null) {
            muted.addAll(sids);
        }
        if (aids != null) {
            muted.addAll(aids);
        }
        for (IMSession session : queryAll()) {
            if (isAidSession(session.getSid())) {
                continue;
            }
            int mute = muted.contains(session.getSid()) ? 1 : 0;
            if (mute != session.getMute()) {
                session.setMute(mute);
                createOrUpdate(session);
            }
        }
    }

    private void notifyAidChanged(IMSession session) {
        ListenerHub.get().listenersOf(SessionUpdateListener.class)
                .forEach(listener -> listener.onSessionAidChanged(session));
    }

    // ---- previous message

    /**
     * Shows the latest visible message left in the session (after the shown one was deleted or
     * recalled), or empties the session when none is left.
     */
    @Override
    public void restorePreMessage(String sid) {
        IMSession session = query(sid);
        if (session == null) {
            return;
        }
        IMMessage latest = MessageManager.get().queryLast(sid);
        if (latest == null) {
            session.setExtra("clear");
            session.setSubTitle("");
            session.setUnread(0);
            createOrUpdate(session);
        } else {
            createOrUpdate(applyMessage(session, latest));
        }
        notifyChanged(session);
    }

    @Override
    public void restorePreMessage(IMMessage removed) {
        if (removed == null) {
            return;
        }
        IMSession session = query(removed.getSId());
        if (session == null) {
            return;
        }
        IMMessage shown = session.getMessage();
        if (shown == null || ImTextUtils.equals(shown.getMid(), removed.getMid())) {
            restorePreMessage(removed.getSId());
        }
    }

    // ---- sync and notification

    /**
     * The offline messages are in: unread counts are counted again and the lists told, then the
     * SessionListeners (which load the user's groups and to-dos) that the sessions are synced.
     */
    @Override
    public void syncDone() {
        refreshUnread();
        notifyChanged();
        ListenerHub.get().listenersOf(SessionListener.class).all().dispatch(SessionListener::syncSessionDone);
    }

    @Override
    public void notifyChanged() {
        ImSessionCore.getInstance().notifySessionChanged();
    }

    @Override
    public void notifyChanged(IMSession session) {
        ImSessionCore.getInstance().notifySessionChanged();
    }

    /**
     * The message's session shows the message (when it is its newest) and the lists are told.
     */
    @Override
    public void notifyChanged(IMMessage message) {
        if (message != null) {
            IMSession session = query(message.getSId());
            if (session != null && message.getMillisTimestamp() >= session.getLast()) {
                createOrUpdate(applyMessage(session, message));
            }
        }
        ImSessionCore.getInstance().notifySessionChanged();
    }
}
