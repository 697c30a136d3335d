package lib.storage.transfer;

import com.branoro.bean.ChatBean;
import com.branoro.transfer.TransferStateInfo;
import com.google.gson.Gson;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.imfile.api.model.IMFileTask;

import app.im.file.ElementFileHelper;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Tells a message that its file has been uploaded: the message's body takes the file's key in
 * place of the task id it carried while the upload ran. A video message has two files (its cover
 * and the video): the first one uploaded is kept, the body marked as still waiting, and the
 * second one fills the body with both keys.
 */
public final class TransferNotifier {

    /** The video messages whose first file is uploaded, with that file's task. */
    private static final Map<IMMessage, IMFileTask> HALF_UPLOADED_VIDEOS = new IdentityHashMap<>();

    private TransferNotifier() {
    }

    public static void notifyListeners(IMMessage msg, TransferRequest request, TransferStateInfo info) {
        String fileId = request.fileId();
        if (msg == null || fileId == null || request.getMethod() != TransferRequest.Method.UPLOAD) {
            return;
        }
        String path = info != null && info.getFilePath() != null ? info.getFilePath() : request.getPath();
        IMFileTask task = new IMFileTask(fileId, path, new File(path).length());
        if (msg.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            ImMessageFileHelper.fillBody(msg, task);
            return;
        }
        IMFileTask other;
        synchronized (HALF_UPLOADED_VIDEOS) {
            other = HALF_UPLOADED_VIDEOS.remove(msg);
            if (other == null) {
                HALF_UPLOADED_VIDEOS.put(msg, task);
                // the other file is still uploading: the message waits for it
                IMElementFile body = new Gson().fromJson(msg.getBody(), IMElementFile.class);
                body.taskId = ChatBean.TASKID_PATTERN;
                msg.setBody(body.toJson());
                return;
            }
        }
        boolean video = request.getPath().equals(msg.getLocalExtValue(ElementFileHelper.EXTRA_VIDEO_FILE_PATH));
        ImMessageFileHelper.fillVideoBody(msg, video ? task : other, video ? other : task);
    }
}
