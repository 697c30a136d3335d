package us.zoom.androidlib.util;

import android.content.Context;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Tells whether sound goes to a headset: a wired one, or a Bluetooth one over SCO.
 */
public class HeadsetUtil {

    private static final HeadsetUtil sInstance = new HeadsetUtil();

    public static HeadsetUtil getInstance() {
        return sInstance;
    }

    private AudioManager audioManager() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isWiredHeadsetOn() {
        AudioManager am = audioManager();
        return am != null && am.isWiredHeadsetOn();
    }

    public boolean isBluetoothScoAudioOn() {
        AudioManager am = audioManager();
        return am != null && am.isBluetoothScoOn();
    }
}
