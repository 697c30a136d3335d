package device.report.request;

import android.content.Context;

/**
 * A change of the device's state (requests 3006, 3102).
 */
public class DeviceUpdateRequest extends SectionRequest {
    public DeviceUpdateRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "DeviceUpdateInfo");
    }

    @Override
    public void writeBody() {
        writeDeviceUpdate();
    }
}
