package app.transfer.util;

import com.branoro.transfer.TransferProtocol;
import com.drarezo.im.api.model.IMMessage;

/**
 * The transfer protocol of a message's file, as lib.storage.transfer.TransferHelper tells it.
 */
public final class TransferHelper {
    private TransferHelper() {
    }

    public static TransferProtocol getProtocol(IMMessage message) {
        return lib.storage.transfer.TransferHelper.protocolOf(message);
    }
}
