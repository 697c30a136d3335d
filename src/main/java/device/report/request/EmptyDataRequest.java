package device.report.request;

import android.content.Context;

/**
 * A request whose body is the envelope alone: the request type says what is asked.
 */
public class EmptyDataRequest extends GenericRequest {
    public EmptyDataRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context);
    }
}
