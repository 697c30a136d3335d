package lib.storage.transfer;

import com.branoro.transfer.TransferStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.imfile.api.model.IMFileTask;

import java.io.File;

/**
 * Tells a message that its file has been uploaded: the message's body takes the file's key in
 * place of the task id it carried while the upload ran.
 */
public final class TransferNotifier {

    private TransferNotifier() {
    }

    public static void notifyListeners(IMMessage msg, TransferRequest request, TransferStateInfo info) {
        String fileId = request.fileId();
        if (msg == null || fileId == null || request.getMethod() != TransferRequest.Method.UPLOAD) {
            return;
        }
        String path = info != null && info.getFilePath() != null ? info.getFilePath() : request.getPath();
        ImMessageFileHelper.fillBody(msg, new IMFileTask(fileId, path, new File(path).length()));
    }
}
