package device.report.request;

import android.content.Context;

/**
 * Asks for the client's layout (request 13001).
 */
public class ClientLayoutRequest extends SectionRequest {
    public ClientLayoutRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ClientLayout");
    }
}
