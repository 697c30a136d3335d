package device.report.request;

import android.content.Context;

/**
 * The device's data use against its limit (request 12003).
 */
public class NetTrafficListRequest2 extends SectionRequest {
    public NetTrafficListRequest2(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "NetTrafficInfo");
    }
}
