package lib.storage.transfer;

import android.text.TextUtils;

import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferProtocol;
import com.branoro.transfer.TransferTask;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;

/**
 * Which protocol carries a message's file, and starting a request from its builder.
 */
public final class TransferHelper {

    private TransferHelper() {
    }

    /**
     * The protocol that the message's file body names; a body naming none is V5 when its id is a
     * V5 one, V4 otherwise.
     */
    public static TransferProtocol protocolOf(IMMessage msg) {
        TransferProtocol protocol = TransferProtocol.parse(ImMessageFileHelper.elementFile(msg).protocol);
        if (protocol != TransferProtocol.UNKNOWN) {
            return protocol;
        }
        String id = ImMessageFileHelper.id(msg);
        if (TextUtils.isEmpty(id)) {
            return TransferProtocol.UNKNOWN;
        }
        return ImMessageFileHelper.isWithV5File(msg) ? TransferProtocol.IMFileV5 : TransferProtocol.IMFileV4;
    }

    public static TransferProtocol getProtocol(IMMessage msg) {
        return protocolOf(msg);
    }

    public static TransferTask start(TransferRequest.Builder builder) {
        return Transfer.startTask(builder.build());
    }

    public static TransferTask submit(TransferRequest.Builder builder) {
        return start(builder);
    }
}
