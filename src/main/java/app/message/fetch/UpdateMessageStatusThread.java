/*
 * Sends one status change for a single message to the server on a worker thread. It uses the same
 * request shape as the bulk request in DeleteAllThread but with a real uuid. When the new status
 * is "1", it also writes the change into the local cache.
 */
package app.message.fetch;

import android.content.Context;

import device.report.request.RequestData;
import app.util.CacheStore;
import app.util.RequestFactory;

import com.obvivex.emmsdk.component.net.AccountProcessor;

public final class UpdateMessageStatusThread extends Thread {
    public Context context;
    public String uuid;
    public String status;

    public UpdateMessageStatusThread(Context context, String uuid, String status) {
        this.context = context;
        this.uuid = uuid;
        this.status = status;
    }

    @Override
    public final void run() {
        if (context == null) return;

        AccountProcessor processor = new AccountProcessor(context);

        RequestData requestData = RequestFactory.createActionRequest(4011);
        requestData.values.put("Uuid", uuid);
        requestData.values.put("MessageStatus", status);

        processor.sendRequest(4011, requestData);

        // The reply is not read, so whether the cache is updated depends only on status.
        if (status.equals("1")) {
            CacheStore.updateMessageCache(context, uuid, status);
        }
    }

    
}
