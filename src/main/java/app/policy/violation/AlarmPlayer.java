/*
 * Plays a looping alarm through one shared MediaPlayer. getInstance stores the context and creates
 * the player from a bundled raw resource. startAlarm forces normal ringer mode, raises the music
 * stream to its maximum and starts playback, and a background task stops it after 30 seconds. The
 * public methods, the error listener and the timeout task all synchronize on the single instance,
 * so the stopped flag, alarmId and savedVolume change under one lock. stopAlarm and the timeout
 * both lower the volume back to the level saved before the first raise.
 */
package app.policy.violation;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;

/**
 * 播放警报提示音，播放时将媒体音量调到最大，30秒后自动停止并恢复音量。
 */
public class AlarmPlayer {
  private static final String TAG = "a";
  private static final AlarmPlayer INSTANCE = new AlarmPlayer();
  private Context context;
  private AudioManager audioManager;
  private MediaPlayer player;
  private boolean stopped;
  /**
   * -1 means no level is saved; only the first startAlarm after a restore sets it, so overlapping
   * starts keep the original level.
   */
  private int savedVolume = -1;
  /**
   * Incremented on each start; a timeout task acts only when the id it captured still matches, so
   * an older task does nothing after a restart.
   */
  private int alarmId = 0;

  /**
   * 获取单例并设置context。
   *
   * @param ctx 一个可用的context.
   */
  public synchronized static AlarmPlayer getInstance(Context ctx) {
    AlarmPlayer instance = INSTANCE;
    // The context is replaced on every call, and later starts use the latest one.
    instance.context = ctx;
    if (instance.player == null) {
      instance.player = MediaPlayer.create(instance.context, R.raw.obvivex_alarm);
    }
    return instance;
  }

  /**
   * 开始播放
   */
  public final synchronized void startAlarm() {
    Logger.logError(TAG, "startAlarm");
    alarmId++;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Ringer mode goes to normal first, then the music stream is raised one step at a time until
    // it reaches its maximum or stops rising.
    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Level before the first raise, kept until it is restored when the alarm stops.
    if (savedVolume < 0) {
      savedVolume = current;
    }

    while (current < maxVolume) {
      int previous = current;
      audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
      current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      if (current <= previous) {
        break;
      }
    }

    try {
      // Falls back to the default ringtone only when the bundled resource gave no player; if that
      // fails too, the method returns with the volume already raised.
      if (player == null) {
        player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
      }
      if (player == null) {
        return;
      }
      // Calling stop and then prepare returns a running or stopped player to the prepared state,
      // so start plays from the beginning.
      player.stop();
      stopped = false;
      player.setLooping(true);
      player.prepare();
      player.start();
      // 启动自动停止线程
      new Thread(new AlarmTimeoutTask(alarmId)).start();
    } catch (Exception e) {
      Logger.logError(TAG, "exception:" + e);
    }

    // 设置监听
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        try {
          player.release();
        } catch (Exception e) {
          Logger.logError(TAG, "exception:" + e);
        }
      }
    });
    // The player is released, and the field is cleared only if it still refers to this player, so
    // the next getInstance creates a fresh one; returning false lets the completion listener run
    // as well.
    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int type, int refInt) {
        synchronized (AlarmPlayer.this) {
          try {
            mediaPlayer.release();
          } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
          }
          if (player == mediaPlayer) {
            player = null;
          }
        }
        return false;
      }
    });
  }


  /**
   * 停止播放
   */
  public final synchronized void stopAlarm() {
    Logger.logError(TAG, "stop");
    if (player != null && !stopped) {
      restoreVolume();
      player.stop();
      stopped = true;
    }
  }

  private void restoreVolume() {
    if (savedVolume >= 0 && audioManager != null) {
      // maxVolume here holds the current level, lowered one step at a time until it is at or below
      // the saved one; for example, going from 15 down to 7 takes eight steps.
      int maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      while (maxVolume > savedVolume) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      }
      savedVolume = -1;
    }
  }

  private final class AlarmTimeoutTask implements Runnable {
    private int startedId;

    AlarmTimeoutTask(int alarmId) {
      startedId = alarmId;
    }

    @Override
    public void run() {
      try {
        // If the sleep is interrupted, the stop check still runs early rather than being skipped.
        Thread.sleep(30000);
      } catch (InterruptedException ie) {
        Logger.logError(TAG, "exception:" + ie);
      }
      synchronized (AlarmPlayer.this) {
        if (player != null) {
          if (!stopped && startedId == alarmId) {
            restoreVolume();
            player.stop();
            stopped = true;
          }
        }
      }
    }
  }
}
