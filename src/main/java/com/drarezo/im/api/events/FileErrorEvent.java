/*
 * Describes a failed file transfer as an event that carries an error code, a remote-or-local flag,
 * the message and the task id. The codes 18001–18016 and the map REMOTE_ERROR_DES stand for
 * server-side errors. Any other code is treated as local and is described through AndroidManager.
 * The nested Builder fills these fields, and getDes turns them into one display string. A new
 * Builder is needed for each event, because every build method changes and returns the single
 * instance created in the Builder's constructor.
 */
package com.drarezo.im.api.events;

import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;

import java.util.HashMap;
import java.util.Map;

public class FileErrorEvent extends FileEvent {
    /**
     * Server error codes run without gaps from 18001 to 18016, and each one also has an entry in
     * REMOTE_ERROR_DES below.
     */
    public static final int ERROR_UNKOWN = 18001;//未知错误
    public static final int ERROR_TASK_NOT_FOUND = 18002;//任务不在任务列表中
    public static final int ERROR_USER_INVALID = 18003;//用户非法
    public static final int ERROR_CREATE_TASK_FAIL = 18004;//创建任务失败
    public static final int ERROR_OPEN_FILE_FAIL = 18005;//打开文件失败
    public static final int ERROR_MEM_ALLOC_FAIL = 18006;//内存分配失败
    public static final int ERROR_TASK_IS_RUNNING = 18007;//任务正在运行
    public static final int ERROR_TASK_NOT_IN_DB = 18008;//文件/图片已过期
    public static final int ERROR_TASK_PREUPLOAD_FAIL = 18009;//上传分包失败
    public static final int ERROR_FILE_SEEK_FAIL = 18010;//文件查找失败
    public static final int ERROR_PB_FORMAT_INVILIDATE = 18011;//PB格式错误
    public static final int ERROR_TASK_UPLOADING = 18012;//任务正在上传，不能下载
    public static final int ERROR_FILE_SIZE_ZERO = 18013;//文件大小为空
    public static final int ERROR_DISK_NOT_ENOUGH = 18014;//磁盘空间不足
    public static final int ERROR_FILE_SERV_CONNECT_TIMEOUT = 18015;//文件服务器连接失败
    public static final int ERROR_FILE_EXPIRE = 18016;//文件过期

    /**
     * Keys are 0 plus every server code above. buildAutoError uses key membership alone to decide
     * whether a code is remote, so code 0 also counts as remote.
     */
    public static final Map<Integer, String> REMOTE_ERROR_DES = new HashMap<>();

    static {

        REMOTE_ERROR_DES.put(0, "成功");
        REMOTE_ERROR_DES.put(ERROR_UNKOWN, "未知错误");
        REMOTE_ERROR_DES.put(ERROR_TASK_NOT_FOUND, "任务不在任务列表中");
        REMOTE_ERROR_DES.put(ERROR_USER_INVALID, "用户非法");
        REMOTE_ERROR_DES.put(ERROR_CREATE_TASK_FAIL, "创建任务失败");
        REMOTE_ERROR_DES.put(ERROR_OPEN_FILE_FAIL, "打开文件失败");
        REMOTE_ERROR_DES.put(ERROR_MEM_ALLOC_FAIL, "内存分配失败");
        REMOTE_ERROR_DES.put(ERROR_TASK_IS_RUNNING, "任务正在运行");
        REMOTE_ERROR_DES.put(ERROR_TASK_NOT_IN_DB, "文件/图片已过期");
        REMOTE_ERROR_DES.put(ERROR_TASK_PREUPLOAD_FAIL, "上传分包失败");
        REMOTE_ERROR_DES.put(ERROR_FILE_SEEK_FAIL, "文件查找失败");
        REMOTE_ERROR_DES.put(ERROR_PB_FORMAT_INVILIDATE, "PB格式错误");
        REMOTE_ERROR_DES.put(ERROR_TASK_UPLOADING, "任务正在上传，不能下载");
        REMOTE_ERROR_DES.put(ERROR_FILE_SIZE_ZERO, "文件大小为空");
        REMOTE_ERROR_DES.put(ERROR_DISK_NOT_ENOUGH, "磁盘空间不足");
        REMOTE_ERROR_DES.put(ERROR_FILE_SERV_CONNECT_TIMEOUT, "文件服务器连接失败");
        REMOTE_ERROR_DES.put(ERROR_FILE_EXPIRE, "文件过期");
    }

    /**
     * Unset fields default to code 0 and isRemote false, so an event that was never built counts
     * as local.
     */
    public int code;
    public boolean isRemote;

    public int getCode() {
        return code;
    }

    /**
     * Remote codes are looked up in REMOTE_ERROR_DES, and local codes go through AndroidManager's
     * string lookup. For a remote code with no map entry, the lookup gives null and the string
     * shows "null".
     */
    public String getDes() {
        String des;
        try {
            des = isRemote ? REMOTE_ERROR_DES.get(code) : AndroidManager.get().string(code);
        } catch (Exception e) {
            e.printStackTrace();
            des = "未知错误";
        }
        // For example, remote code 18014 gives "服务器错误:磁盘空间不足:==18014==". The raw code is always
        // appended after the description.
        return (isRemote ? "服务器错误" : "本地错误") + ":" + des + ":==" + code + "==";
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public static class Builder {
        public FileErrorEvent fileErrorEvent;

        public Builder() {
            this.fileErrorEvent = new FileErrorEvent();
        }

        /**
         * Local error with an explicit task id; the remote flag is set false.
         */
        public FileErrorEvent buildLocalError(int code, IMMessage message, String taskId) {
            fileErrorEvent.setRemote(false);
            fileErrorEvent.setCode(code);
            fileErrorEvent.setMessage(message);
            fileErrorEvent.setTaskId(taskId);
            return fileErrorEvent;
        }

        public FileErrorEvent buildLocalError(int code, IMMessage message) {
            fileErrorEvent.setRemote(false);
            fileErrorEvent.setCode(code);
            fileErrorEvent.setMessage(message);
            // serial is invoked on the message before its id is read, and that id then becomes the
            // task id.
            ImMessageFileHelper.serial(message);
            fileErrorEvent.setTaskId(ImMessageFileHelper.id(message));
            return fileErrorEvent;
        }

        /**
         * Sets no task id, so any value set earlier through taskId(...) stays on the event.
         */
        public FileErrorEvent buildRemoteError(int code, IMMessage message) {
            fileErrorEvent.setRemote(true);
            fileErrorEvent.setCode(code);
            fileErrorEvent.setMessage(message);
            return fileErrorEvent;
        }

        public FileErrorEvent buildRemoteError(int code, IMMessage message, String taskId) {
            fileErrorEvent.setRemote(true);
            fileErrorEvent.setCode(code);
            fileErrorEvent.setMessage(message);
            fileErrorEvent.setTaskId(taskId);
            return fileErrorEvent;
        }

        /**
         * The remote flag follows the code. For example, 18014 is in REMOTE_ERROR_DES and becomes
         * remote, while 5 is not and becomes local. The return type is the base FileEvent.
         */
        public FileEvent buildAutoError(int code, IMMessage message) {
            fileErrorEvent.setCode(code);
            fileErrorEvent.setMessage(message);
            fileErrorEvent.setRemote(REMOTE_ERROR_DES.containsKey(code));
            return fileErrorEvent;
        }

        /**
         * fileInfo and taskId return the Builder, so they can be chained before a build call on
         * the same shared event.
         */
        public Builder fileInfo(FileStateInfo fileInfo) {
            fileErrorEvent.setFileStateInfo(fileInfo);
            return this;
        }

        public Builder taskId(String taskId) {
            fileErrorEvent.setTaskId(taskId);
            return this;
        }
    }
}
