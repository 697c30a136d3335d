package device.report.request;

import android.content.Context;

/**
 * SMS and call records the policy asks for (request 12002).
 */
public class SmsOrCallsUploadRequest extends SectionRequest {
    public SmsOrCallsUploadRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "SmsOrCalls");
    }
}
