/*
 * Runs queued compliance actions one at a time away from the main thread. A "violation" start
 * command reads a ViolationModel, a ProcessStrategyModel and a value string from the "violation"
 * bundle, wraps them in a ViolationRunnable and queues it. One WorkerThread2 drains the queue. The
 * queue, the worker reference and lastStartId are shared by onStartCommand and the worker, and
 * both touch them only while holding lock.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;

import app.logging2.Logger;
import app.policy.violation.ViolationRunnable;

import java.util.LinkedList;
import java.util.Queue;

public class AlarmService extends Service {

    public static final String TAG = AlarmService.class.getName();

    public Queue<Runnable> pendingActions = new LinkedList<Runnable>();
    public Thread worker;
    public Object lock = new Object();
    /**
     * Start id of the newest queued command. The worker passes it to stopSelf(int), which stops
     * the service only if no later start has arrived.
     */
    private int lastStartId;

    public static Object getLock(AlarmService service) {
        return service.lock;
    }

    public static Queue getPendingActions(AlarmService service) {
        return service.pendingActions;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "start command");
        if (intent != null) {
            String action = intent.getAction();
            if ("violation".equals(action)) {
                Logger.logDebug(TAG, "合规执行");
                // 合规检测
                Bundle bundle = intent.getBundleExtra(
                        "violation");
                ViolationModel violation = bundle.getParcelable(
                        "violation");
                ProcessStrategyModel model = bundle.getParcelable(
                        "model");
                String violationValue = bundle.getString(
                        "violationValue");
                Logger.logDebug(TAG, "violation:" + violation + ",model:" +
                        model + ",violationValue:" + violationValue);
                if (violation == null || model == null) {
                    Logger.logDebug(TAG, "参数不正确，无法执行合规动作");
                }
                ViolationRunnable violationAction = new ViolationRunnable(
                        getApplicationContext(), violation, model, violationValue);
                // The worker checks for an empty queue and clears worker under this same lock, so
                // an action queued here always finds either a running worker or no worker, and
                // then starts a new one.
                synchronized (lock) {
                    lastStartId = startId;
                    pendingActions.offer(violationAction);
                    if (worker != null && worker.isAlive()) {
                        Logger.logDebug(TAG, "执行线程正在运行");
                    } else {
                        Logger.logDebug(TAG, "执行线程未启动，进行启动");
                        worker = new WorkerThread2();
                        worker.start();
                    }
                }
            } else {
                // Any other action stops the service at once; a null intent just falls through.
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final class WorkerThread2 extends Thread {
        @Override
        public final void run() {
            Runnable action;
            int stopId = 0;
            synchronized (lock) {
                action = pendingActions.poll();
                if (action == null) {
                    // Clearing worker together with the empty poll means a command queued after
                    // this point starts a fresh thread instead of relying on isAlive of a thread
                    // that is exiting.
                    worker = null;
                    stopId = lastStartId;
                }
            }
            // Actions run outside the lock, so new commands can be queued while one is running.
            while (action != null) {
                Logger.logDebug(TAG, "处理动作：" + action);
                // 执行合规动作
                action.run();

                synchronized (lock) {
                    action = pendingActions.poll();
                    if (action == null) {
                        worker = null;
                        stopId = lastStartId;
                    }
                }
            }
            Logger.logDebug(TAG, "动作全部执行完成，停止服务");
            stopSelf(stopId);
        }
    }
}
