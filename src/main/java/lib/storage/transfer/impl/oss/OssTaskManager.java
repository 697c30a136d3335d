package lib.storage.transfer.impl.oss;

import com.branoro.oss.db.OssRepository;
import com.branoro.transfer.TransferStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.imfile.FileSDK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.upload.db.FileInfoEntity;
import lib.storage.oss.client.OssSdk;
import lib.storage.transfer.OssTransferRequest;
import lib.storage.transfer.impl.HttpTransferTask;

/**
 * The OSS transfers under way, by request id: makes each task against the configured OSS server,
 * records its state in the OSS repository, and cancels a message's transfer.
 */
public final class OssTaskManager {

    public static final OssTaskManager instance = new OssTaskManager();

    private final Map<String, HttpTransferTask> tasks = new ConcurrentHashMap<>();

    private OssTaskManager() {
    }

    public HttpTransferTask create(final OssTransferRequest ossRequest) {
        // Inside the callbacks "request" is the task's own field (the same request, typed as a TransferRequest).
        HttpTransferTask task = new HttpTransferTask(ossRequest, FileSDK.httpClient(), OssSdk.instance.getConfig().transUrl,
                ossRequest.bucketId()) {
            @Override
            protected void onStart(TransferStateInfo info) {
                tasks.put(request.getId(), this);
            }

            @Override
            protected void onSuccess(TransferStateInfo info) {
                tasks.remove(request.getId());
                record(ossRequest, info, "done", null);
            }

            @Override
            protected void onFail(TransferStateInfo info, Exception e) {
                tasks.remove(request.getId());
                record(ossRequest, info, "error", e);
            }

            @Override
            protected void onCancel() {
                tasks.remove(request.getId());
            }
        };
        return task;
    }

    /** Cancels the transfer running for this message, if any. */
    public void cancel(IMMessage msg) {
        for (HttpTransferTask task : tasks.values()) {
            if (task.getRequest().getTag() == msg) {
                task.cancel();
            }
        }
    }

    private static void record(OssTransferRequest request, TransferStateInfo info, String state, Exception e) {
        OssRepository repository = OssSdk.instance.getRepository();
        if (repository == null || request.getPath() == null) {
            return;
        }
        FileInfoEntity entity = new FileInfoEntity(request.getId(), request.getPath());
        entity.setModifyTime(System.currentTimeMillis());
        entity.setBytesSoFar(info.getSoFarBytes());
        entity.setTotalBytes(info.getTotalBytes());
        entity.setState(state);
        entity.setError(e == null ? null : e.getMessage());
        repository.insert(entity);
    }
}
