package com.drarezo.custom.archive.archive;

import android.os.Handler;
import android.os.Message;

import com.drarezo.custom.archive.bean.FileInfo;

import java.io.File;

/**
 * Common base for archive formats. mHandler is created on construction, so subclasses must be
 * built on a thread with a Looper.
 */
public abstract  class BaseArchive {
    public String TAG = this.getClass().getSimpleName();
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * unarchive
     *
     * @param fileInfo FileInfo.
     * @param pwd      password.
     * @param listener Listener.
     */
    public abstract void doUnArchive(FileInfo fileInfo, String pwd, IArchiveListener listener);

    /**
     * archive
     *
     * @param files source files.
     * @param pwd   password.
     */
    public abstract void doArchive(File[] files, String pwd);

}
