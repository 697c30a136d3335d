package device.report.request;

import android.content.Context;

/**
 * Reports that the device left an exceptional state (request 3120).
 */
public class ExceptionRecoveryRequest extends SectionRequest {
    public ExceptionRecoveryRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ExceptionRecovery");
    }
}
