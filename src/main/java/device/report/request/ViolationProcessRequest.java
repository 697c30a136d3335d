package device.report.request;

import android.content.Context;

/**
 * What was done about a violation (request 3118).
 */
public class ViolationProcessRequest extends SectionRequest {
    public ViolationProcessRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ViolationProcess");
    }
}
