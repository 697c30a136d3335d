package device.report.request;

import android.content.Context;

/**
 * Asks for the certificates the device should install (request 12008).
 */
public class CertificateRequest extends SectionRequest {
    public CertificateRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "Certificate");
    }
}
