/*
 * Holds the microphone muted. Command 1 schedules a task that mutes every three seconds after a
 * one-second delay, and command 0 cancels it and unmutes. `scheduled` keeps command 1 from
 * scheduling a second time. onDestroy cancels the task but does not unmute.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.logging2.Logger;
import app.util.MicMuteUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordMonitorService extends Service {
    public static final String TAG = AudioRecordMonitorService.class.getSimpleName();
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again. cancelTimerTask therefore nulls
     * both, and command 1 creates fresh ones.
     */
    public Timer timer;
    public TimerTask monitorTask;
    public boolean scheduled = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public AudioRecordMonitorService() {
        timer = new Timer();
        monitorTask = new MonitorTask();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void cancelTimerTask() {
        Logger.logDebug(TAG, "[MICMute] call cancelTimerTask");
        scheduled = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelTimerTask();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Logger.logDebug(TAG, "[MICMute] start command");
            if (intent != null) {
                // A missing extra defaults to 1, so an intent without "command" starts monitoring.
                int command = intent.getIntExtra("command", 1);
                switch (command) {
                    case 0:
                        cancelTimerTask();
                        MicMuteUtil.setMicMuted(getApplicationContext(), false);
                        break;
                    case 1:
                        // Scheduling the same TimerTask twice throws IllegalStateException, and
                        // this flag prevents that.
                        if (!scheduled) {
                            if (timer == null) {
                                timer = new Timer();
                            }
                            if (monitorTask == null) {
                                monitorTask = new MonitorTask();
                            }
                            timer.schedule(monitorTask, 1000, 3000);
                            scheduled = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final class MonitorTask extends TimerTask {

        @Override
        public final void run() {
            try {
                Logger.logDebug(TAG, "[MICMute] MonitorAudioRecord TimerTask run");
                // Muting on every run restores the mute within about three seconds if something
                // else unmutes the microphone.
                MicMuteUtil.setMicMuted(getApplicationContext(), true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
