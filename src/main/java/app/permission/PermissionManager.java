/*
 * Wraps a remote permission service, looked up by the name "permission_manager" through
 * FeatureManager, so callers can set a per-package permission mask. Callers first get the shared
 * object from getInstance, which builds it once from the service binder. setApplicationPermission
 * then passes the package name, mask, group and user id straight to the binder proxy. A mask is
 * built by OR-ing the single-bit constants, for example PERMISSION_BIT_0 | PERMISSION_BIT_3 gives
 * 0x09, or by passing PERMISSION_ALL.
 */
package app.permission;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Slog;

import com.miui.enterprise.FeatureManager;
import com.miui.enterprise.IPermissionManager;

public class PermissionManager {
    public static final String TAG = "PermissionManager";

    /**
     * In two's complement, -1 has all 64 bits set, so this value covers every PERMISSION_BIT
     * constant at once.
     */
    public static final long PERMISSION_ALL = -1;

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;

    /**
     * Each constant has exactly one bit set, equal to 1L shifted left by the number in its name,
     * so constants can be combined and tested with bitwise operators.
     */
    public static final long PERMISSION_BIT_0 = 0x01L;
    public static final long PERMISSION_BIT_1 = 0x02L;
    public static final long PERMISSION_BIT_2 = 0x04L;
    public static final long PERMISSION_BIT_3 = 0x08L;
    public static final long PERMISSION_BIT_4 = 0x10L;
    public static final long PERMISSION_BIT_5 = 0x20L;
    public static final long PERMISSION_BIT_6 = 0x40L;
    public static final long PERMISSION_BIT_7 = 0x80L;

    public static final long PERMISSION_BIT_8 = 0x100L;
    public static final long PERMISSION_BIT_9 = 0x200L;
    public static final long PERMISSION_BIT_10 = 0x400L;
    public static final long PERMISSION_BIT_11 = 0x800L;
    public static final long PERMISSION_BIT_12 = 0x1000L;
    public static final long PERMISSION_BIT_13 = 0x2000L;
    public static final long PERMISSION_BIT_14 = 0x4000L;
    public static final long PERMISSION_BIT_15 = 0x8000L;

    public static final long PERMISSION_BIT_16 = 0x10000L;
    public static final long PERMISSION_BIT_17 = 0x20000L;
    public static final long PERMISSION_BIT_18 = 0x40000L;
    public static final long PERMISSION_BIT_19 = 0x80000L;
    public static final long PERMISSION_BIT_20 = 0x100000L;
    public static final long PERMISSION_BIT_21 = 0x200000L;
    public static final long PERMISSION_BIT_22 = 0x400000L;
    public static final long PERMISSION_BIT_23 = 0x800000L;

    public static final long PERMISSION_BIT_24 = 0x1000000L;
    public static final long PERMISSION_BIT_25 = 0x2000000L;
    public static final long PERMISSION_BIT_26 = 0x4000000L;
    public static final long PERMISSION_BIT_27 = 0x8000000L;
    public static final long PERMISSION_BIT_28 = 0x10000000L;
    public static final long PERMISSION_BIT_29 = 0x20000000L;
    public static final long PERMISSION_BIT_30 = 0x40000000L;
    public static final long PERMISSION_BIT_31 = 0x80000000L;

    /**
     * The L suffix is needed from here on because these values do not fit in an int. After bit 32
     * the constants jump straight to 1L << 45.
     */
    public static final long PERMISSION_BIT_32 = 0x100000000L;
    public static final long PERMISSION_BIT_45 = 0x200000000000L;
    public static final long PERMISSION_BIT_46 = 0x400000000000L;
    public static final long PERMISSION_BIT_47 = 0x800000000000L;
    public static final long PERMISSION_BIT_48 = 0x1000000000000L;
    public static final long PERMISSION_BIT_49 = 0x2000000000000L;
    public static final long PERMISSION_BIT_50 = 0x4000000000000L;
    public static final long PERMISSION_BIT_51 = 0x8000000000000L;
    public static final long PERMISSION_BIT_52 = 0x10000000000000L;
    public static final long PERMISSION_BIT_53 = 0x20000000000000L;
    public static final long PERMISSION_BIT_54 = 0x40000000000000L;
    public static final long PERMISSION_BIT_55 = 0x80000000000000L;
    public static final long PERMISSION_BIT_56 = 0x100000000000000L;
    public static final long PERMISSION_BIT_57 = 0x200000000000000L;
    public static final long PERMISSION_BIT_58 = 0x400000000000000L;

    /**
     * Set on the first getInstance call and returned unchanged on every later call.
     */
    public static PermissionManager instance;

    /**
     * Binder proxy that every permission call goes through.
     */
    public IPermissionManager permissionManager;

    /**
     * asInterface turns the raw binder into a typed IPermissionManager proxy.
     */
    public PermissionManager(IBinder binder) {
        permissionManager = IPermissionManager.Stub.asInterface(binder);
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager(FeatureManager.getService("permission_manager"));
        }
        return instance;
    }

    /**
     * A RemoteException is caught and logged, not rethrown. The method returns normally either
     * way, so the caller cannot tell whether the remote call succeeded.
     */
    public void setApplicationPermission(String pkgName, long permission, int permissionGroup, int userId) {
        try {
            permissionManager.setApplicationPermission(pkgName, permission, permissionGroup, userId);
        } catch (RemoteException e) {
            Slog.e(TAG, "Remote service has died", e);
        }
    }
}
