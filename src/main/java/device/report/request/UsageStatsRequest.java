package device.report.request;

import android.content.Context;

/**
 * Whether usage access is granted (request 3008).
 */
public class UsageStatsRequest extends SectionRequest {
    public UsageStatsRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "UsageStats");
    }
}
