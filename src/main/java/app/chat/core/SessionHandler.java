package app.chat.core;

import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.network.ImResponse;

import app.chat.util.JsonUtils;

/**
 * Answers to the login: a successful login sets the clock to the server's, keeps the login ports
 * and marks the connection logged in; a failed one and a kick-out end it.
 */
public class SessionHandler {

    private static final SessionHandler INSTANCE = new SessionHandler();

    public static SessionHandler get() {
        return INSTANCE;
    }

    public void login(ImResponse response) {
        if (response.isSuccess()) {
            long serverTime = JsonUtils.getLong(response.getData(), "timestamp");
            if (serverTime > 0) {
                IMTime.fix(serverTime);
            }
            LoginPortRegistry.parseLogin(response);
            StatusNotifier.getInstance().setStatus(StatusCode.LOGIN_SUCCESS);
        } else {
            LogManager.get().e("login failed: " + response.getErrorCode() + " " + response.getErrorMsg());
            StatusNotifier.getInstance().setStatus(StatusCode.LOGIN_FAILED.withCode(response.getErrorCode()));
        }
    }

    public void kicked(ImResponse response) {
        LogManager.get().i("kicked: " + response.getRawDataObj());
        StatusNotifier.getInstance().setStatus(StatusCode.KICKED.withCode(response.getErrorCode()));
    }
}
