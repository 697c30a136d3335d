package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ZMLog;

/**
 * Plays the voice messages of chats, one at a time, on the loudspeaker or the ear speaker.
 */
public class IMAudioSessionMgr {

    private static final String TAG = "IMAudioSessionMgr";
    private static final IMAudioSessionMgr sInstance = new IMAudioSessionMgr();

    private MediaPlayer mPlayer;

    public static IMAudioSessionMgr getInstance() {
        return sInstance;
    }

    /** Sends the sound to the loudspeaker (true) or to the ear speaker (false). */
    public void setLoudspeakerStatus(boolean on) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        am.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(on);
    }

    /** Plays the voice file, stopping what played before; false when it cannot be played. */
    public boolean playVoice(String path) {
        stopPlaySoundFile();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer == mp) {
                        stopPlaySoundFile();
                    }
                }
            });
            player.start();
            mPlayer = player;
            return true;
        } catch (Exception e) {
            ZMLog.e(TAG, "playVoice failed: %s", e.getMessage());
            player.release();
            return false;
        }
    }

    public void stopPlaySoundFile() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
        }
    }
}
