package device.report.request;

import android.content.Context;

/**
 * The push channel token of this device (request 3010).
 */
public class UploadNpnsTokenRequest extends SectionRequest {
    public UploadNpnsTokenRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "NpnsToken");
    }
}
