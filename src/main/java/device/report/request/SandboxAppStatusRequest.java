package device.report.request;

import android.content.Context;

/**
 * The apps of the sandbox and their state (request 12006).
 */
public class SandboxAppStatusRequest extends SectionRequest {
    public SandboxAppStatusRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "SandboxAppStatus");
    }
}
