package device.report.request;

import android.content.Context;

/**
 * An app-management command's answer (request 1009).
 */
public class MamCommandRequest extends SectionRequest {
    public MamCommandRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "MamCommand");
    }
}
