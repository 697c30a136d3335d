/*
 * Sends restriction and owner-mode commands to DeviceOwnerService through its AIDL interface. The
 * service is reached with DevicePolicyManager.bindDeviceAdminServiceAsUser for the user with
 * serial number 0. Each command method asks bindDeviceOwnerService for the proxy, logs and returns
 * when it gets null, and otherwise makes one remote call, logging any RemoteException. The proxy
 * lives in ownerService, which serviceConnection sets when the connection arrives and which is
 * cleared on disconnect or unbindService. Because that callback is asynchronous, a command issued
 * before it runs gets null and is dropped, while later commands reuse the cached proxy.
 */
package device.admin;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.service.DeviceOwnerService;
import com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface;
import com.nq.mdm.receiver.DeviceManagerReceiver;

import app.logging2.Logger;
import device.policy.DevicePolicyHelper;

public class DeviceOwnerManager {
    public String tag = DeviceOwnerManager.class.getSimpleName();
    /**
     * Cached binder proxy; non-null means a connection callback has arrived and no disconnect or
     * unbind has happened since.
     */
    public IDeviceOwnerInterface ownerService;
    /**
     * Target user for the bind, resolved once in the constructor from serial number 0.
     */
    public UserHandle mManagedProfile;
    public static DeviceOwnerManager instance = null;
    public DevicePolicyManager policyManager;
    public ComponentName adminComponent;
    public Context context;
    public UserManager mUserManager;
    /**
     * Static counter of failed bind retries, raised by bindDeviceOwnerService and reset only by
     * getInstance, so the limit counts every failed bind since the last getInstance call.
     */
    public static int bindRetryCount = 0;

    /**
     * Looks up the policy and user services and names DeviceManagerReceiver as the admin component
     * the bind is made under; no binding happens here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public DeviceOwnerManager(Context context) {
        this.context = context;
        policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(context, DeviceManagerReceiver.class);
        mUserManager = (UserManager) this.context.getSystemService(Context.USER_SERVICE);
        mManagedProfile = mUserManager.getUserForSerialNumber(0);
    }

    /**
     * The counter is reset on every call, even when the instance already exists, so each
     * getInstance gives a fresh retry budget. Only the first context passed is kept.
     */
    public static DeviceOwnerManager getInstance(Context context) {
        bindRetryCount = 0;
        if (instance == null) {
            synchronized (DeviceOwnerManager.class) {
                if (instance == null) {
                    instance = new DeviceOwnerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Below Android O this returns null at once, since bindDeviceAdminServiceAsUser is an API 26
     * call, so every command becomes a no-op there. A cached proxy is returned without binding.
     * Otherwise the affiliation id is set first and then the bind is made; any exception on the
     * way is logged and gives null.
     */
    public final IDeviceOwnerInterface bindDeviceOwnerService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        try {
            if (ownerService != null) {
                Logger.logDebug(tag, "bindDeviceOwnerService not null");
                return ownerService;
            }
            DevicePolicyHelper.getInstance().setAffiliationId(context);
            // Explicit intent for DeviceOwnerService, limited to this app's package.
            Intent deviceOwnerService = new Intent(context, DeviceOwnerService.class);
            deviceOwnerService.setPackage(context.getPackageName());
            // BIND_AUTO_CREATE starts the service if needed; b only says whether the bind request
            // was accepted, not that the connection has been made.
            boolean b = policyManager.bindDeviceAdminServiceAsUser(adminComponent,
                    deviceOwnerService, serviceConnection,
                    Context.BIND_AUTO_CREATE, mManagedProfile);
            Logger.logDebug(tag, "bindDeviceOwnerService bindDeviceAdminServiceAsUser result=" + b + "  repeatCount = " + bindRetryCount);
            // Retry the bind up to two more times, waiting briefly before each attempt
            if (!b && bindRetryCount < 2) {
                bindRetryCount++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // The retry's result is returned. ownerService is filled in asynchronously by
                // onServiceConnected, so it may still be null until a later call.
                return bindDeviceOwnerService();
            }
            // When all three attempts fail, the count goes from 0 to 1 to 2, about 1000 ms is
            // spent sleeping, and this branch logs before returning whatever ownerService holds.
            if (!b) {
                Logger.logDebug(tag, "bindDeviceOwnerService null bind 2 time failed ");
            }
            return ownerService;
        } catch (Exception e) {
            Logger.logError(tag, "===bindDeviceOwnerService exception: " + e);
            return null;
        }
    }

    /**
     * The same connection object is used for binding and unbinding, as Android requires the unbind
     * to name the connection that was bound.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(tag, "bindDeviceAdminServiceAsUser onServiceDisconnected");
            ownerService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(tag, "bindDeviceAdminServiceAsUser onServiceConnected");
            ownerService = IDeviceOwnerInterface.Stub.asInterface(service);
        }
    };

    /**
     * Android throws IllegalArgumentException from unbindService for a connection that is not
     * bound, so this must follow a successful bind. Clearing ownerService makes the next command
     * bind again.
     */
    public final void unbindService() {
        context.unbindService(serviceConnection);
        ownerService = null;
    }

    /**
     * As with the other commands, the caller sees no outcome: an unavailable service or a
     * RemoteException only produces a log line. The flag is passed through unchanged.
     */
    public final void restrictSms(boolean enable) {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictSMS bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictSms(enable);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictSMS exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    public final void restrictFactoryReset(boolean restricted) {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictFactoryReset bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictFactoryReset(restricted);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictFactoryReset exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same forwarding pattern, here for safe mode.
     */
    public final void restrictSafeMode(boolean restricted) {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictSafeMode bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictSafeMode(restricted);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictSafeMode exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    public final void restrictHotSpot(boolean restricted) {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictHotSpot bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictHotSpot(restricted);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictHotSpot exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Asks the service to switch to profile owner; nothing is returned and failures are only
     * logged.
     */
    public final void switchToProfileOwner(){
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "switchToProfileOwner bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.switchToProfileOwner();
        } catch (RemoteException e) {
            Logger.logDebug(tag, "switchToProfileOwner exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    public final void restrictSystemUpdate(boolean restricted) {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictSystemUpdate bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictSystemUpdate(restricted);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictSystemUpdate exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other commands, a failure here also shows a Toast with
     * R.string.switch_failed_note. The method must therefore run on a thread with a Looper,
     * normally the main thread.
     */
    public final void switchToDeviceOwner() {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if (deviceOwnerInterface == null) {
            Logger.logDebug(tag, "switchToDeviceOwner bindDeviceOwnerService null");
            Toast.makeText(context, R.string.switch_failed_note, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            deviceOwnerInterface.switchToDeviceOwner();
        } catch (RemoteException e) {
            Toast.makeText(context, R.string.switch_failed_note, Toast.LENGTH_LONG).show();
            Logger.logDebug(tag, "switchToDeviceOwner exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    public final void restrictUsbTransfer(boolean restrictUsbTransfer) {
        Logger.logDebug(tag, "restrictUsbTransfer");
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "restrictUsbTransfer bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.restrictUsbTransfer(restrictUsbTransfer);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "restrictUsbTransfer exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Passes the fixed value 1 to the service's wipeData; if the service is unavailable, nothing
     * is wiped and only a log line is written.
     */
    public final void wipeData() {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "wipeData bindDeviceOwnerService null");
            return;
        }
        try {
            deviceOwnerInterface.wipeData(1);
        } catch (RemoteException e) {
            Logger.logDebug(tag, "wipeData exception = "+e.getMessage());
            e.printStackTrace();
        }
    }

    // Returns 1 if working in a profile, 0 if not, -1 if the service is unavailable
    public final int isWorkInProfile() {
        IDeviceOwnerInterface deviceOwnerInterface = bindDeviceOwnerService();
        if(deviceOwnerInterface == null){
            Logger.logDebug(tag, "isWorkInProfileByProfileOwner bindDeviceOwnerService null");
            return -1;
        }
        try {
            // A missing service and a RemoteException both map to -1, so callers cannot tell them
            // apart.
            return deviceOwnerInterface.isWorkInProfile() ? 1 : 0;
        } catch (RemoteException e) {
            Logger.logDebug(tag, "isWorkInProfileByProfileOwner exception = "+e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

}
