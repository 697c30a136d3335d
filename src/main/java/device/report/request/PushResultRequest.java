package device.report.request;

import android.content.Context;

/**
 * The result of a push command (request 9): the push flow number and its result code, with the push section.
 */
public class PushResultRequest extends SectionRequest {
    public PushResultRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "PushResult");
    }

    @Override
    public void writeBody() {
        writePush();
    }
}
