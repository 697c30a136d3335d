package app.message.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.control.UpdateManager;

import com.obvivex.emmsdk.service.daemon.DaemonNative;

public class MessageManager2 implements UpdateManager {

    public Context context;
    public InstallCallback callback;
    public MessageListTask listTask;

    public static MessageManager2 instance;

    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0X001:
                    if (callback != null) {
                        callback.onProgress((Integer) msg.obj);
                    }
                    break;

                case 0X002:
                    if (callback != null) {
                        callback.onFailure((Integer) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageManager2.class) {
                if (instance == null) {
                    instance = new MessageManager2(context);
                }
            }
        }
        return instance;
    }

    public MessageManager2(Context context) {
        this.context = context;
    }

    @Override
    public void checkUpdate(String uuid) {
        new UpdateMessageStatusThread(context, uuid, "10").start();
    }

    @Override
    public void downloadUpdate(DownloadCallback downloadCallback) {
        new DeleteAllThread(context, downloadCallback).start();
    }

    @Override
    public void installUpdate(InstallCallback installCallback) {
        this.callback = installCallback;
        new UnreadCountThread(context, handler).start();
    }

    @Override
    public void reportProgress(int offset, int limit, UpdateCheckCallback progressCallback) {
        if (!DaemonNative.isDaemonSupported(context)) {
            progressCallback.onFailure(-4);
            return;
        }
        if (offset < 0) {
            offset = -1;
        }
        if (listTask != null) {
            listTask.cancel();
            listTask = null;
        }
        listTask = new MessageListTask(context, offset, limit, progressCallback);
        listTask.start();
    }

    @Override
    public void cancelUpdate(String uuid) {
        new UpdateMessageStatusThread(context, uuid, "1").start();
    }
    
}
