package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UICmdHandler;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Who listens to which of the meeting's commands, and the sending of a command to them.
 */
public final class ConfUICmdListenerUtils {

    private static final Map<ZmConfUICmdType, List<UICmdHandler<?>>> sHandlers = new EnumMap<>(ZmConfUICmdType.class);

    private ConfUICmdListenerUtils() {
    }

    /** The handler of a screen (owner) of a session type listens to the commands given. */
    public static synchronized void addListener(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                                @NonNull UICmdHandler<?> handler, ZmConfUICmdType... types) {
        for (ZmConfUICmdType type : types) {
            List<UICmdHandler<?>> list = sHandlers.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                sHandlers.put(type, list);
            }
            if (!list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    public static synchronized void removeListener(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                                   @NonNull UICmdHandler<?> handler, ZmConfUICmdType... types) {
        for (ZmConfUICmdType type : types) {
            List<UICmdHandler<?>> list = sHandlers.get(type);
            if (list != null) {
                list.remove(handler);
            }
        }
    }

    /** Tells the listeners of USER_EVENTS of participants' events; true when one handled them. */
    public static boolean dispatchUserEvents(boolean isFinal, int eventType,
                                             @NonNull List<com.belrozo.videobox.conference.context.event.ContextUserEvent> events) {
        List<UICmdHandler<?>> list;
        synchronized (ConfUICmdListenerUtils.class) {
            list = sHandlers.get(ZmConfUICmdType.USER_EVENTS);
        }
        boolean handled = false;
        if (list != null) {
            for (UICmdHandler<?> handler : list) {
                handled |= handler.onUserEvents(isFinal, eventType, events);
            }
        }
        return handled;
    }

    /** Tells the listeners of USER_STATUS_CHANGED of a participant's status; true when one handled it. */
    public static boolean dispatchUserStatusChanged(int status, long userId, int flag) {
        List<UICmdHandler<?>> list;
        synchronized (ConfUICmdListenerUtils.class) {
            list = sHandlers.get(ZmConfUICmdType.USER_STATUS_CHANGED);
        }
        boolean handled = false;
        if (list != null) {
            for (UICmdHandler<?> handler : list) {
                handled |= handler.onUserStatusChanged(status, userId, flag);
            }
        }
        return handled;
    }

    /** Tells the listeners of USERS_STATUS_CHANGED of several participants' status; true when one handled it. */
    public static boolean dispatchUsersStatusChanged(boolean applyToAll, int status, @NonNull List<Long> userIds) {
        List<UICmdHandler<?>> list;
        synchronized (ConfUICmdListenerUtils.class) {
            list = sHandlers.get(ZmConfUICmdType.USERS_STATUS_CHANGED);
        }
        boolean handled = false;
        if (list != null) {
            for (UICmdHandler<?> handler : list) {
                handled |= handler.onUsersStatusChanged(applyToAll, status, userIds);
            }
        }
        return handled;
    }

    /** Sends a command to its listeners until one handles it; true when one did. */
    public static boolean dispatch(@NonNull ConfUICmd<?> cmd) {
        List<UICmdHandler<?>> list;
        synchronized (ConfUICmdListenerUtils.class) {
            list = sHandlers.get(cmd.getType());
        }
        if (list == null) {
            return false;
        }
        for (UICmdHandler<?> handler : list) {
            if (handler.handleUICommand(cmd)) {
                return true;
            }
        }
        return false;
    }
}
