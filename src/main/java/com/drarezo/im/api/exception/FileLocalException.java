/*
 * Unchecked exception for file errors. The constructor marks the error as remote when its code is
 * a key of this class's own map, which uses small keys 0–12. getDes then builds the same
 * "server/local:description:==code==" string as the file error event. Codes outside the map are
 * treated as local and described through AndroidManager.
 */
package com.drarezo.im.api.exception;

import com.drarezo.im.api.manager.AndroidManager;

import java.util.HashMap;
import java.util.Map;

public class FileLocalException extends RuntimeException {
    //文件/图片已过期
    public static final int ERROR_TASK_NOT_IN_DB = 8;

    /**
     * Keys are 0–10 and 12; 11 has no entry, so code 11 is treated as local.
     */
    public static final Map<Integer, String> REMOTE_ERROR_DES = new HashMap<>();

    static {

        REMOTE_ERROR_DES.put(0, "成功");
        REMOTE_ERROR_DES.put(1, "未知错误");
        REMOTE_ERROR_DES.put(2, "任务不在任务列表中");
        REMOTE_ERROR_DES.put(3, "用户非法");
        REMOTE_ERROR_DES.put(4, "创建任务失败");
        REMOTE_ERROR_DES.put(5, "打开文件失败");
        REMOTE_ERROR_DES.put(6, "内存分配失败");
        REMOTE_ERROR_DES.put(7, "任务正在运行");
        REMOTE_ERROR_DES.put(ERROR_TASK_NOT_IN_DB, "文件/图片已过期");
        REMOTE_ERROR_DES.put(9, "上传分包失败");
        REMOTE_ERROR_DES.put(10, "文件查找失败");
        REMOTE_ERROR_DES.put(12, "任务正在上传，不能下载");
    }

    public int errorCode;
    public boolean remote;

    public FileLocalException(int errorCode) {
        this.errorCode = errorCode;
        // The remote flag is fixed here and never changes afterwards. For example, code 8 becomes
        // remote, while code 11 or 13 becomes local.
        this.remote = REMOTE_ERROR_DES.containsKey(errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDes() {
        String des;
        try {
            des = isRemote() ? REMOTE_ERROR_DES.get(errorCode) : AndroidManager.get().string(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            des = "未知错误";
        }
        return (isRemote() ? "服务器错误" : "本地错误") + ":" + des + ":==" + errorCode + "==";
    }

    public boolean isRemote() {
        return remote;
    }
}
