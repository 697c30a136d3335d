/*
 * Implements the account service as a process-wide singleton. It validates input, then hands
 * login, password checks, password changes and logout to background task objects, and reports
 * their outcome to callbacks on the main thread. Each kind of operation keeps its current task in
 * a field. It cancels the previous task before starting a new one, and the task's Handler clears
 * that field when a result arrives. Login state, user details and the lock flag are read from
 * stored preferences, not from the tasks. State listeners are notified after a fine-location
 * permission request.
 */
package app.session;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.control.AccountService;
import app.control.EmmFacade;
import app.control.model.UserInfo;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.permission.PermissionListener;
import app.permission.PermissionRequester;
import app.prefs2.EmmPrefs;
import app.prefs2.UserStore;
import app.task2.ChangePasswordTask;
import app.task2.LocationSignTask;
import app.task2.LogoutTask;
import app.task2.OrderExecutor;
import app.task2.SsoLoginTask;

import com.meltera.ssohostlibrary.HostSSOApi;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import java.util.List;

public class SessionManager2 implements AccountService {
    public static final String TAG = "a";
    /**
     * Assigned once under the class lock in getInstance; volatile so the unlocked first check sees
     * a fully built object.
     */
    public static volatile SessionManager2 instance;
    /**
     * The Context from the first getInstance call; later calls with other contexts keep using this
     * one.
     */
    public Context context = null;
    /**
     * Current login task, or null when none is pending; each login call cancels and replaces it.
     */
    public SsoLoginTask loginTask = null;
    public LogoutTask logoutTask = null;
    /**
     * Task started by startLogin, which both verifyPassword and changePassword call, so starting
     * either cancels a pending run of the other.
     */
    public ChangePasswordTask initTask=null;

    public SessionManager2(Context context) {
        this.context = context;
    }

    /**
     * Lazy double-checked singleton: the context only matters on the first call, but a null
     * context is rejected on every call.
     */
    public static AccountService getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        if (instance == null) {
            synchronized (SessionManager2.class) {
                if (instance == null) {
                    instance = new SessionManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 once a task has started, or the same code it sends to the callback: 209 for an
     * empty account, then 210 for an empty password, checked in that order.
     */
    @Override
    public int login(String account, String password, AuthCallback callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onFailure(209, "");
            }
            return 209;
        }
        if (TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onFailure(210, "");
            }
            return 210;
        }
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }

        // One-element holder so the Handler, built before the task exists, can later tell which
        // task this call started.
        final SsoLoginTask[] ownTask = new SsoLoginTask[1];
        // Bound to the main looper, so callbacks run on the UI thread whichever thread the task
        // posts from.
        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            // On failure the task's arg1 becomes the error code and obj the
                            // message, with a null obj turned into an empty string.
                            callback.onFailure(msg.arg1, (String) (msg.obj != null ? msg.obj : ""));
                        }
                        break;
                    default:
                        Logger.logDebug(TAG, "Unknown msg.what = " + msg.what);
                        break;

                }
                // Clears the field only if it still holds this call's task, so a late message from
                // a replaced login cannot drop the newer one.
                if (loginTask == ownTask[0]) {
                    clearLoginTask();
                }
            }
        };

        loginTask = new SsoLoginTask(context, handler, account, password);
        ownTask[0] = loginTask;
        loginTask.start();
        return 0;
    }
    /**
     * Runs a ChangePasswordTask with the two strings as its account and password; verifyPassword
     * passes an empty account, and changePassword passes the old and new passwords in those slots.
     */
    private void startLogin(String account, String password, AuthCallback callback) {
        if (initTask!=null){
            initTask.cancel();
            initTask=null;
        }
        final ChangePasswordTask[] ownTask=new ChangePasswordTask[1];
        Handler handler=new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg){
                switch (msg.what){
                    case 0:
                        if (callback!=null){
                            callback.onSuccess();
                        }
                        break;
                    // This case forwards msg.what itself, -3, as the error code.
                    case -3:
                        if (callback!=null){
                            callback.onFailure(msg.what, (String) (msg.obj != null ? msg.obj : ""));
                        }
                        break;
                    case 1:
                        // map the task's failure reason to the public error code
                        int errorCode=-3;
                        // Unmapped arg1 values keep -3. For example, arg1 50 gives 205 and arg1 7
                        // gives -3. The message text is always empty in this case.
                        if (3==msg.arg1){
                            errorCode=202;
                        }else  if (50==msg.arg1){
                            errorCode=205;
                        }else if (51==msg.arg1){
                            errorCode=206;
                        }else if (52==msg.arg1){
                            errorCode=207;
                        }else if (49==msg.arg1){
                            errorCode=211;
                        }
                        if (callback!=null){
                            callback.onFailure(errorCode, "");
                        }
                        break;
                    default:
                        Logger.logDebug(TAG, "Unknown msg.what = " + msg.what);
                        break;
                }
               // Same ownership guard as in login: only this call's task may clear the shared
               // field.
               if (initTask==ownTask[0]){
                   clearInitTask();
               }
            }
        };
        initTask=new ChangePasswordTask(context,handler,account,password);
        ownTask[0]=initTask;
        initTask.start();

    }

    /**
     * Only an empty password is rejected here (210); otherwise 0 is returned before the task has
     * any result.
     */
    @Override
    public int verifyPassword(String password, AuthCallback callback) {
        if (TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onFailure(210, "");
            }
            return 210;
        }
        String username= "";
        startLogin(username, password ,callback);
        return 0;
    }

    /**
     * Answers from the stored flag, which logout clears right after starting its task.
     */
    @Override
    public boolean isLoggedIn() {
        return UserStore.isLoggedIn();
    }


    /**
     * Asks for fine location permission. If it is granted, the listener gets onChanged. If it is
     * denied, order 11003 runs, and its Handler calls onSuccess only when msg.what equals
     * LocationSignTask.SUCCESS_WHAT and onChanged otherwise. A null listener is tolerated on every
     * path.
     */
    @Override
    public void addStateListener(StateCallback listener) {
        PermissionRequester.from(context).addPermission(Manifest.permission.ACCESS_FINE_LOCATION).setListener(new PermissionListener() {
            @Override
            public void onGranted(int requestCode, @NonNull List<String> deniedList) {
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public void onDenied(int requestCode, @NonNull List<String> deniedList) {
                OrderExecutor.executeOrder(getContext(), new NextActionInfo(11003), null,new Handler(getContext().getMainLooper()){
                    @Override
                    public void handleMessage(Message msg){
                        if (LocationSignTask.SUCCESS_WHAT==msg.what){
                            if (listener!=null){
                                listener.onSuccess();
                            }
                        }else  {
                            if (listener!=null){
                                listener.onChanged();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Checks run in order: not logged in gives 208, then an empty old or new password gives 210;
     * each is also sent to the callback.
     */
    @Override
    public int changePassword(String olkPassword, String newPassword, AuthCallback callback) {
        if (!this.isLoggedIn()) {
            if (callback != null) {
                callback.onFailure(208, "");
            }
            return 208;
        }
        if (TextUtils.isEmpty(olkPassword)||
                TextUtils.isEmpty(newPassword)) {
            if (callback != null) {
                callback.onFailure(210, "");
            }
            return 210;
        }

        // The old password goes in the account slot, so startLogin's arg1-to-code mapping also
        // applies to password changes.
        startLogin(olkPassword, newPassword,callback);

        return 0;
    }

    @Override
    public boolean isLocked() {
        // Returns false when the userVacation key has never been stored.
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance();
        boolean value = spm.getBoolean("userVacation", Boolean.FALSE);
        return value;
    }


    @Override
    public UserInfo getUserInfo() {
        String name = UserStore.getUserName();
        String displayName = UserStore.getCommonName();
        String orgName = UserStore.getGroupName();
        // isLeft carries the stored logged-in flag.
        boolean isLeft = UserStore.isLoggedIn();
        // Each of these flags is true only for the exact string "1"; any other text, including
        // empty, gives false.
        boolean modifyPasswordEnable = UserStore.getForceModifyPwd().equals("1") ? true : false;
        boolean adUser = UserStore.getIsAdLdapUser().equals("1") ? true : false;
        boolean notifyUser = UserStore.getNeedLockPasswd().equals("1") ? true : false;
        int pwdDurationTime = UserStore.getLoginPwdDuration();
        String pwStrength = UserStore.getPwStrength();
        // The level defaults to 1 when no strength is stored; a stored "3" gives 3, and
        // non-numeric text makes Integer.valueOf throw.
        int pwLevel = 1;
        if (!TextUtils.isEmpty(pwStrength)) {
            pwLevel = Integer.valueOf(pwStrength);
        }
        String deviceAdminActive = UserStore.getDeviceAdminActive();
        boolean allowLogOut = UserStore.isAllowLogOut();
        // Network availability is read live at call time, unlike the stored fields around it.
        boolean networkRequire = EmmFacade.getNetworkManager().isNetworkAvailable();
        boolean needGuide = UserStore.isNeedGuide();
        boolean enablePermissionGuide = EmmPrefs.isEnablePermissionGuide();
        return new UserInfo(
                name,
                displayName,
                orgName,
                isLeft,
                modifyPasswordEnable,
                adUser,
                notifyUser,
                networkRequire,
                pwdDurationTime,
                pwLevel,
                deviceAdminActive,
                allowLogOut,
                needGuide,
                enablePermissionGuide
        );

    }

    /**
     * Does nothing when not logged in. Otherwise it starts a LogoutTask for the stored user name
     * and, without waiting for its result, clears the stored login flag and logs out of the SSO
     * host library both overall and locally.
     */
    @Override
    public void logout() {
        if (!this.isLoggedIn()) {
            return;
        }

        if (logoutTask != null) {
            logoutTask.cancel();
            logoutTask = null;
        }
        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Logger.logDebug(TAG, "logout success.");
                        break;
                    default:
                        Logger.logDebug(TAG, "logout task return " + msg.what);
                        break;
                }
                // This field is cleared on every message, with no check of which task is current.
                clearLogoutTask();
            }
        };
        String userName = UserStore.getUserName();
        logoutTask = new LogoutTask(context, handler, userName);
        logoutTask.start();
        UserStore.setLoggedIn(false);
        HostSSOApi.logoutOverall();
        HostSSOApi.logout();
    }

    /**
     * Returns the same text for every code.
     */
    @Override
    public String getErrorMessage(int errorCode) {
        return "Unknown error!";
    }

    private SsoLoginTask clearLoginTask() {
        loginTask = null;
        return loginTask;
    }

    private LogoutTask clearLogoutTask() {
        logoutTask = null;
        return logoutTask;
    }
    private ChangePasswordTask clearInitTask(){
        initTask=null;
        return initTask;
    }
    private Context getContext() {
        return context;
    }
}
