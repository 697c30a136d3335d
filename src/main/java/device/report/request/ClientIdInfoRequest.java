package device.report.request;

import android.content.Context;

/**
 * The client's ids (request 3009), e.g. after device admin activation.
 */
public class ClientIdInfoRequest extends SectionRequest {
    public ClientIdInfoRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ClientIdInfoData");
    }

    @Override
    public void writeBody() {
        writeClientIdInfo();
    }
}
