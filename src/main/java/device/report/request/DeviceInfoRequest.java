package device.report.request;

import android.content.Context;

/**
 * The device information sync (requests 3002, 3103): the device's identity, hardware, system and client software, then the values of the request.
 */
public class DeviceInfoRequest extends SectionRequest {
    public DeviceInfoRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "DeviceInfo");
    }

    @Override
    public void writeBody() {
        writeMobileIdInfo();
        writeMobileInfo();
        writeClientOs();
        writeClientSoftInfo();
    }
}
