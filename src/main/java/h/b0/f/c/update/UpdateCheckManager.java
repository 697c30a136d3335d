/*
 * Runs an app version check and turns its result into one listener callback. login saves the
 * listener, cancels any earlier check and starts an AppVersionCheckTask that reports back by
 * messages to a main-looper handler. The handler turns message codes into onSuccess or onFailed
 * and then clears the listener. The context is static and is updated on every getInstance call.
 */
package h.b0.f.c.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obvivex.emmsdk.component.net.response.info.ClientUpdateInfo;

import app.control.LoginFlow;
import app.control.model.ActionRecord;
import app.task2.AppVersionCheckTask;

public class UpdateCheckManager implements LoginFlow {

    public static UpdateCheckManager instance;
    public static Context appContext;
    public AppVersionCheckTask updateTask;
    public LoginListener listener;

    public static UpdateCheckManager getInstance(Context context) {
        // The context must be set before the first instance is built, because the handler field
        // initializer reads appContext.getMainLooper(); a null context at that point throws.
        appContext = context;
        if (instance == null) {
            synchronized (UpdateCheckManager.class) {
                if (instance == null) {
                    instance = new UpdateCheckManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void login(LoginListener listener) {
        this.listener = listener;
        // Only one check runs at a time; a new login cancels the previous task.
        if (updateTask != null) {
            updateTask.cancel();
        }
        if (appContext != null && handler != null) {
            updateTask = new AppVersionCheckTask(appContext,handler);
            updateTask.start();
        }
    }

    @Override
    public void cancel() {
        // Stops the task but keeps the listener, so a message already queued can still reach it.
        if (updateTask != null) {
            updateTask.cancel();
        }
    }

    /**
     * Bound to the main looper, so listener callbacks run on the main thread.
     */
    public Handler handler = new Handler(appContext.getMainLooper()) {

        @Override
        public final void handleMessage(Message message) {
            if (getAppContext() == null || UpdateCheckManager.this.listener == null) {
                return;
            }

            switch (message.what) {
                case 101:
                    // 101 reports success with no update details, as a null record.
                    UpdateCheckManager.this.listener.onSuccess(null);
                    break;
                case 102:
                    // 102 carries a ClientUpdateInfo whose fields are copied one by one into the
                    // ActionRecord fields shown.
                    ClientUpdateInfo info = (ClientUpdateInfo) message.obj;
                    ActionRecord record = new ActionRecord();
                    record.count = info.checkCycle;
                    record.path = info.desc;
                    record.mode = info.forceUpdate;
                    record.type = info.lastedBuild;
                    record.code = info.lastedVersion;
                    record.message = info.url;
                    record.extra = info.fileHash;
                    UpdateCheckManager.this.listener.onSuccess(record);
                    break;
                case 100:
                case 103:
                    UpdateCheckManager.this.listener.onFailed();
                    break;
            }
            // Cleared after any message, including codes not handled above, so each login gets at
            // most one callback.
            UpdateCheckManager.this.listener = null;
        }
    };

    private static Context getAppContext() {
        return appContext;
    }
}
