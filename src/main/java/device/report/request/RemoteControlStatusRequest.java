package device.report.request;

import android.content.Context;

/**
 * The state of remote control (request 3030).
 */
public class RemoteControlStatusRequest extends SectionRequest {
    public RemoteControlStatusRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "RemoteControlStatus");
    }
}
