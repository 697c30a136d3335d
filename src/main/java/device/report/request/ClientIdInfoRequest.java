package device.report.request;

import android.content.Context;

import app.prefs2.UserStore;

/**
 * The client's ids (request 3009), e.g. after device admin activation.
 */
public class ClientIdInfoRequest extends SectionRequest {
    public ClientIdInfoRequest(int requestType, RequestData requestData, Context context) {
        super(requestType, requestData, context, "ClientIdInfoData");
    }

    /** The ids the device was activated with (user name and encrypted password), unless the caller gave them. */
    @Override
    public void writeBody() {
        boolean own = !requestData.values.containsKey("AuthType");
        if (own) {
            requestData.values.put("AuthType", 0);
            requestData.values.put("user_name_key", UserStore.getUserName());
            requestData.values.put("user_password_key", UserStore.getEncryptedPassword());
        }
        writeClientIdInfo();
        if (own) {
            requestData.values.remove("AuthType");
            requestData.values.remove("user_name_key");
            requestData.values.remove("user_password_key");
        }
    }
}
