package device.report.request;

import android.content.Context;

/**
 * Asks for the client upgrade (request 3115), with the installed client's version.
 */
public class ClientUpgradeRequest extends SectionRequest {
    public ClientUpgradeRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ClientUpgrade");
    }

    @Override
    public void writeBody() {
        writeClientSoftInfo();
    }
}
