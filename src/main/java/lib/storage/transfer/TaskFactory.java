package lib.storage.transfer;

import com.branoro.transfer.TransferTask;
import com.drarezo.im.api.model.IMMessage;

/**
 * Makes the requests for files and messages, and the task that carries out a request; null where
 * the factory has nothing for it.
 */
public interface TaskFactory {

    TransferTask createTask(TransferRequest request);

    TransferRequest.Builder createFileRequestBuilder(String filePath, Object tag);

    TransferRequest.Builder createMessageRequestBuilder(IMMessage msg, String path);
}
