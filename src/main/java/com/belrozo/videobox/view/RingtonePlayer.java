package com.belrozo.videobox.view;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a sound file on an audio stream (AudioManager's stream types, 2 the ring stream) a given
 * number of times.
 */
public class RingtonePlayer {

    private String mPath;
    private final int mStreamType;
    private MediaPlayer mPlayer;
    private int mRemaining;

    public RingtonePlayer(String path, int streamType) {
        mPath = path;
        mStreamType = streamType;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Plays the file times times in a row; false when it cannot be played. */
    public boolean play(int times) {
        stop();
        if (mPath == null || times <= 0) {
            return false;
        }
        mRemaining = times;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setLegacyStreamType(mStreamType).build());
        mPlayer.setOnCompletionListener(mp -> {
            mRemaining--;
            if (mRemaining > 0) {
                mp.seekTo(0);
                mp.start();
            } else {
                stop();
            }
        });
        try {
            mPlayer.setDataSource(mPath);
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (IOException | RuntimeException e) {
            stop();
            return false;
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: nothing to stop.
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
