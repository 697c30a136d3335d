package app.chat.core;

import android.os.Handler;
import android.os.Looper;

import com.drarezo.im.api.MIMClient;
import com.drarezo.util.NetworkUtils;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImSocketClient;

import app.im.database.ImDatabase;
import app.im.database.ImSqliteOpenHelper;

/**
 * The signed-in user of the messaging client and the connection's state: connect, resume after
 * the app comes back, disconnect, and the StatusListeners told of each change (on the main
 * thread).
 */
public class StatusNotifier {

    private static final StatusNotifier INSTANCE = new StatusNotifier();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MIMSdkOption option;

    public static StatusNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Starts in the unknown state.
     */
    public void initialize() {
        ConnectStatusManager.getInstance().status = StatusCode.UNKNOWN;
    }

    public MIMSdkOption getOption() {
        return option;
    }

    public String getUsername() {
        MIMSdkOption current = option;
        return current == null ? null : current.username;
    }

    public String getEmpId() {
        MIMSdkOption current = option;
        return current == null ? null : current.empId;
    }

    /**
     * Connects as the option's user to the message server of MIMClient's builder.
     */
    public void connect(MIMSdkOption mimSdkOption) {
        this.option = mimSdkOption;
        MIMClient.Builder builder = MIMClient.getBuilder();
        if (builder == null || ImTextUtils.isEmpty(builder.msgServer)) {
            LogManager.get().e("connect without message server");
            setStatus(StatusCode.LOGIN_FAILED.withCode(null));
            return;
        }
        if (MIMClient.getContext() != null && !NetworkUtils.isConnected(MIMClient.getContext())) {
            setStatus(StatusCode.NETWORK_ERROR);
            return;
        }
        setStatus(StatusCode.CONNECTING);
        ImSocketClient.getInstance().connect(builder.msgServer, builder.msgPort, mimSdkOption);
    }

    /**
     * Connects again when the user changed or the connection is down.
     */
    public void resume(String userName, String empId, String token) {
        MIMSdkOption current = option;
        boolean sameUser = current != null && ImTextUtils.equals(current.username, userName)
                && ImTextUtils.equals(current.accessToken, token);
        if (sameUser && ImSocketClient.getInstance().isConnected()) {
            return;
        }
        MIMSdkOption next = MIMSdkOption.builder().username(userName).empId(empId).accessToken(token).build();
        new Thread(() -> connect(next), "im-resume").start();
    }

    /**
     * Sets the connection state; DISCONNECT and KICKED also close the connection.
     */
    public void setStatus(StatusCode status) {
        if (status == StatusCode.DISCONNECT || status == StatusCode.KICKED) {
            ImSocketClient.getInstance().disconnect();
        }
        ConnectStatusManager.getInstance().setStatus(status);
    }

    public void notifyStatusChanged(StatusCode status) {
        mainHandler.post(() -> ListenerHub.get().listenersOf(StatusListener.class).dispatch(listener -> listener.change(status)));
    }

    /**
     * Signs out: the connection is closed, the user's database released and the user forgotten.
     */
    public void release() {
        ImSocketClient.getInstance().disconnect();
        if (!ImSqliteOpenHelper.isInstanceNull()) {
            ImDatabase.get().release();
        }
        option = null;
        ConnectStatusManager.getInstance().setStatus(StatusCode.DISCONNECT);
    }
}
