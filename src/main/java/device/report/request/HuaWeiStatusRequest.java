package device.report.request;

import android.content.Context;

/**
 * The Huawei plugin's state (request 4602).
 */
public class HuaWeiStatusRequest extends SectionRequest {
    public HuaWeiStatusRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "HuaWeiStatus");
    }
}
