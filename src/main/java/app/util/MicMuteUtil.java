package app.util;

import android.content.Context;
import android.media.AudioManager;

import app.activation.EmmCore;

/**
 * Turns the microphone off (muted) or on for the whole device, as the recording policy says.
 */
public final class MicMuteUtil {
    private MicMuteUtil() {
    }

    public static void setMicEnabled(boolean enabled) {
        Context context = EmmCore.getAppContext();
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMicrophoneMute(!enabled);
        }
    }

    /** Mutes (true) or unmutes the device microphone; AudioRecordMonitorService re-mutes it on a timer. */
    public static void setMicMuted(Context context, boolean muted) {
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMicrophoneMute(muted);
        }
    }
}
