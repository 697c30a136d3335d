package device.report.request;

import android.content.Context;

/**
 * Device admin state (request 3108).
 */
public class DeviceAdminRequest extends SectionRequest {
    public DeviceAdminRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "DeviceAdminInfo");
    }

    @Override
    public void writeBody() {
        writeDeviceAdmin();
    }
}
