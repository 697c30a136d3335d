package device.report.request;

import android.content.Context;

/**
 * Confirms that the device carried out an erase command (request 3119).
 */
public class EraseConfirmRequest extends SectionRequest {
    public EraseConfirmRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "EraseConfirm");
    }
}
