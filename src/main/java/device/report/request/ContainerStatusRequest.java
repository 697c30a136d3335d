package device.report.request;

import android.content.Context;

/**
 * The safe container's state (request 3301).
 */
public class ContainerStatusRequest extends SectionRequest {
    public ContainerStatusRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ContainerStatus");
    }

    @Override
    public void writeBody() {
        writeSafeContainerStatus();
    }
}
