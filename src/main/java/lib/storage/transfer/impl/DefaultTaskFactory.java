package lib.storage.transfer.impl;

import android.text.TextUtils;

import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferProtocol;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.transfer.TransferTask;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.IMFileManagerV5;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.api.request.IMFileRequest;

import java.io.File;
import java.util.UUID;

import lib.storage.transfer.BucketTransferRequest;
import lib.storage.transfer.OssTransferRequest;
import lib.storage.transfer.TaskFactory;
import lib.storage.transfer.TransferHelper;
import lib.storage.transfer.TransferRequest;
import lib.storage.transfer.impl.oss.OssTaskManager;

/**
 * The factory the app transfers with: a file is sent over the protocol that {@link Transfer}'s
 * settings choose for its message kind, a message's file comes over the protocol its body names.
 * The IM file protocols go to the file server (V5 transfers are reported to the V5 registry); OSS
 * transfers go through {@link OssTaskManager}.
 */
public class DefaultTaskFactory implements TaskFactory {

    @Override
    public TransferTask createTask(TransferRequest request) {
        if (request instanceof OssTransferRequest) {
            return OssTaskManager.instance.create((OssTransferRequest) request);
        }
        if (!(request instanceof BucketTransferRequest)) {
            return null;
        }
        BucketTransferRequest bucketRequest = (BucketTransferRequest) request;
        String bucketId = bucketRequest.getBucket() == null ? null : bucketRequest.getBucket().getId();
        if (request.getProtocol() == TransferProtocol.IMFileV5) {
            return new V5Task(bucketRequest, bucketId);
        }
        return new HttpTransferTask(request, FileSDK.httpClient(), FileSDK.HTTP_HOST, bucketId);
    }

    @Override
    public TransferRequest.Builder createFileRequestBuilder(String filePath, Object tag) {
        MessageType.SubType subType = tag instanceof IMMessage ? ((IMMessage) tag).getMessageSubType() : null;
        TransferProtocol protocol = Transfer.INSTANCE.getSendTransferProtocol().invoke(subType);
        String id = UUID.randomUUID().toString();
        if (protocol == TransferProtocol.MideaOSS) {
            return new OssTransferRequest.Builder(id, TransferRequest.Method.UPLOAD, filePath, tag, null);
        }
        if (protocol != TransferProtocol.IMFileV4 && protocol != TransferProtocol.IMFileV5) {
            return null;
        }
        return new BucketTransferRequest.Builder(id, protocol, TransferRequest.Method.UPLOAD, filePath, tag, null,
                FileSDK.getBucket(From.IM));
    }

    @Override
    public TransferRequest.Builder createMessageRequestBuilder(IMMessage msg, String path) {
        TransferProtocol protocol = TransferHelper.protocolOf(msg);
        // a video asked for with a path is its own file; without one, its cover (the picture loader's)
        boolean video = path != null && msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO;
        String fileKey = video ? ImMessageFileHelper.videoId(msg) : ImMessageFileHelper.id(msg);
        if (protocol == TransferProtocol.UNKNOWN || TextUtils.isEmpty(fileKey)) {
            return null;
        }
        String target = path != null ? path : downloadPath(msg, fileKey);
        if (protocol == TransferProtocol.MideaOSS) {
            return new OssTransferRequest.Builder(fileKey, TransferRequest.Method.DOWNLOAD, target, msg, fileKey);
        }
        return new BucketTransferRequest.Builder(fileKey, protocol, TransferRequest.Method.DOWNLOAD, target, msg, fileKey,
                ImMessageFileHelper.getBucket(msg));
    }

    /** Where a message's file goes when the caller names no place: the transfer cache, under the file's name. */
    public static String downloadPath(IMMessage msg, String fileKey) {
        IMElementFile body = ImMessageFileHelper.elementFile(msg);
        String base = TextUtils.isEmpty(body.fName) ? "" : new File(body.fName).getName();
        String name = !base.isEmpty() && !".".equals(base) && !"..".equals(base)
                ? base : Integer.toHexString(fileKey.hashCode());
        return new File(new File(Transfer.INSTANCE.getCacheDir(), Integer.toHexString(fileKey.hashCode())), name).getPath();
    }

    /** A V5 transfer, which the V5 registry keeps the state of. */
    private static class V5Task extends HttpTransferTask {
        private final IMFileRequest fileRequest;

        V5Task(BucketTransferRequest request, String bucketId) {
            super(request, FileSDK.httpClient(), FileSDK.HTTP_HOST, bucketId);
            fileRequest = new IMFileRequest(request.getId(), request.getPath(), request.getBucket(), request.getTag(),
                    request.getMethod() == TransferRequest.Method.UPLOAD);
        }

        private IMFileManagerV5 registry() {
            return FileSDK.getImFileManagerV5();
        }

        private IMFileTask task(TransferStateInfo info) {
            IMFileTask task = new IMFileTask(request.fileId(), info.getFilePath(), info.getTotalBytes());
            task.setOffset(info.getSoFarBytes());
            return task;
        }

        @Override
        protected void onStart(TransferStateInfo info) {
            registry().onWaiting(request.getId(), fileRequest);
        }

        @Override
        protected void onProgress(TransferStateInfo info) {
            registry().onProcess(request.getId(), fileRequest, task(info));
        }

        @Override
        protected void onSuccess(TransferStateInfo info) {
            registry().onDone(request.getId(), fileRequest, task(info));
        }

        @Override
        protected void onFail(TransferStateInfo info, Exception e) {
            registry().onError(request.getId(), fileRequest, -1, e);
        }

        @Override
        protected void onCancel() {
            registry().cancelByTag(request.getTag());
        }
    }
}
