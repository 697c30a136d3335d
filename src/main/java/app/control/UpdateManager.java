/*
 * Contract for an update flow: checkUpdate takes a source string, downloadUpdate and installUpdate
 * report through their own callbacks, and cancelUpdate takes a reason. reportProgress passes
 * progress against total and answers with a MessageList or an error code; install callbacks give a
 * percentage instead of a success call.
 */
package app.control;

import app.control.model.MessageList;

/**
 * 更新管理器接口
 * 用于管理应用更新、升级和清理操作
 */
public interface UpdateManager {

    void checkUpdate(String source);

    void downloadUpdate(DownloadCallback callback);

    void installUpdate(InstallCallback callback);

    void cancelUpdate(String reason);

    void reportProgress(int progress, int total, UpdateCheckCallback callback);

    /** 下载回调接口 */
    interface DownloadCallback {

        /** 下载成功 */
        void onSuccess();

        /** 下载失败 */
        void onFailure(int errorCode);
    }

    /** 更新检查回调接口 */
    interface UpdateCheckCallback {

        /** 检查结果回调 */
        void onResult(MessageList messageList);

        void onFailure(int errorCode);
    }

    /** 安装回调接口 */
    interface InstallCallback {
        /** 安装进度 */
        void onProgress(int percentage);

        /** 安装失败 */
        void onFailure(int errorCode);
    }
}
