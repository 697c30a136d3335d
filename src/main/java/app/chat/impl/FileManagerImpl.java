package app.chat.impl;

import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;

import java.io.File;

import app.im.database.ImDatabase;

/**
 * The stored states of message file transfers (protocol V4), by task id.
 */
public class FileManagerImpl implements FileManager {

    @Override
    public FileStateInfo fetchFileInfoByTaskId(String taskId) {
        try {
            return ImDatabase.get().getFileStateDao().queryByTaskId(taskId);
        } catch (Exception e) {
            LogManager.get().e(e);
            return null;
        }
    }

    /** Marks the task paused; the messages waiting on it stay queued until the caller drops them. */
    @Override
    public void pause(String taskId, IMMessage message) {
        try {
            FileStateInfo info = ImDatabase.get().getFileStateDao().queryByTaskId(taskId);
            if (info != null) {
                info.transState = FileStateInfo.TRANS_STATE.PAUSE;
                ImDatabase.get().getFileStateDao().dao.update(info);
            }
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void clearFileCache() {
        try {
            ImDatabase.get().getFileStateDao().deleteAll();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        String dir = AndroidManager.get().recFileDir();
        if (dir != null) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && !file.delete()) {
                        LogManager.get().e("could not delete " + file);
                    }
                }
            }
        }
    }
}
