/*
 * Handles container status messages (type 3) by uploading selected status codes on a background
 * thread and then passing every status, uploaded or not, to the error alert.
 */
package app.knox.handler;

import android.content.Context;

import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

/**
 * KNOX容器事件
 * 处理uploadContainerStatus(Context,int)
 */
public class KnoxContainerHandler extends ChainHandler {

    public KnoxContainerHandler() {
        super(ChainHandler.PRIORITY_CONTAINER);
    }

    @Override
    public void handle(Context context, StatusMessage message) {
        int status = message.getStatus();
        switch (status) {
            case 101:
            case 201:
                sendStatusAsync(context, status);
                break;
            // Status 401 is uploaded as 101 rather than as itself, and codes other than 101, 201,
            // 401 and 501 upload nothing.
            case 401:
                sendStatusAsync(context, 101);
                break;
            case 501:
                sendStatusAsync(context, status);
                break;
        }

        KnoxLicenseHelper.reportKnoxError(context, KnoxUtil.KnoxErrorTypeEnums.KNOXCONTAINER, status);
    }

    private void sendStatusAsync(Context context, int status) {
        // A new thread per call, so the caller never waits on the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KnoxUtil.uploadContainerStatus(context, status);
            }
        }).start();
    }

}
