package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UICmdHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

/**
 * Registers the meeting screens' listeners of the meeting's commands (see ConfUICmdListenerUtils).
 */
public final class MeetingUiHelper {

    private MeetingUiHelper() {
    }

    public static void register(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                @NonNull UICmdHandler<?> handler, @NonNull Set<ZmConfUICmdType> types) {
        ConfUICmdListenerUtils.addListener(owner, sessionType, handler, types.toArray(new ZmConfUICmdType[0]));
    }

    public static void registerUiListener(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                          @NonNull UICmdHandler<?> handler, @NonNull Set<ZmConfUICmdType> types) {
        register(owner, sessionType, handler, types);
    }

    /**
     * Unregisters the listener; with clearTarget it also lets go of its screen, so that a command
     * already on its way reaches nobody.
     */
    public static void unregisterUiListener(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                            @NonNull UICmdHandler<?> handler, @NonNull Set<ZmConfUICmdType> types,
                                            boolean clearTarget) {
        unregister(owner, sessionType, handler, types);
        if (clearTarget) {
            handler.clearTarget();
        }
    }

    public static void unregister(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                  @NonNull UICmdHandler<?> handler, @NonNull Set<ZmConfUICmdType> types) {
        ConfUICmdListenerUtils.removeListener(owner, sessionType, handler, types.toArray(new ZmConfUICmdType[0]));
    }
}
