package device.report.request;

import android.content.Context;

/**
 * A policy violation of the device (request 3117).
 */
public class ViolationReportRequest extends SectionRequest {
    public ViolationReportRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ViolationReport");
    }
}
