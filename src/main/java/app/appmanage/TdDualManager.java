/*
 * Acts as a front for a bound ITDDualAIDLService, so the rest of the app reaches each remote call
 * through one method here. Apart from getInstance, resetRetryCount and uninstallApp, every public
 * method first fetches the service through getTdDualService. When it gets null, a method returns
 * false or simply returns. Otherwise it forwards one or a few AIDL calls and turns a
 * RemoteException into a debug log and a false result. getTdDualService shares the static
 * retryCount with every caller and sleeps one second per failed bind while retries remain, so an
 * unbindable service can stall the first callers for several seconds. switchContainer alone also
 * reads and clears the stored jail state, uploads region state and sends a broadcast.
 */
package app.appmanage;

import android.content.ContentValues;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import app.activation.EmmCore;
import app.control.EmmRequestManager;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.history.PolicyHistoryHelper;
import app.prefs2.EmmPrefs;
import app.util.DnsUtils;
import com.obvivex.emm.tddual.ITDDualAIDLService;

import java.util.ArrayList;
import java.util.List;

public class TdDualManager {

    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String TAG = "d";
    /**
     * Context handed to the constructor; switchContainer and the two network whitelist methods
     * pass it on to region upload, policy history, PolicyUtil and DnsUtils lookups.
     */
    public Context context;
    /**
     * Bind retries left for getTdDualService, shared by all instances and threads. Each failed
     * bind with a count above zero takes one away and sleeps a second. Nothing here restores it
     * after a successful bind, so once it reaches zero later failures return null at once until
     * resetRetryCount runs.
     */
    public static int retryCount = 3;
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    public static volatile TdDualManager instance;

    /**
     * Public, so callers can build extra instances; those share retryCount but not the singleton
     * that switchContainer reaches through getInstance.
     */
    public TdDualManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the inner check
     * keeps two threads that both saw null from creating two objects. The context argument is used
     * only on that first creation; later calls return the stored instance and ignore their
     * argument.
     */
    public static TdDualManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TdDualManager.class) {
                if (instance == null) {
                    instance = new TdDualManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Restores the bind budget to three retries; getTdDualService only ever decrements it.
     */
    public static void resetRetryCount() {
        retryCount = 3;
    }

    /**
     * Goes through ApplicationManager with the application context, so no plugin check or bind
     * retry from getTdDualService happens here.
     */
    public static boolean uninstallApp(String appPackage) {
        return ApplicationManager.getInstance(EmmCore.getAppContext()).uninstallApp(appPackage);
    }

    /**
     * Forwards the flag to setSilent; returns true whenever that call does not throw, since no
     * result is read from it.
     */
    public final boolean setAudioRecordEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual AudioRecord:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualAudioRecord TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                iTDDualAIDLService.setSilent(enabled);
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualAudioRecord," + e);
                return false;
            }
        }
    }

    /**
     * Returns the service's isSupported answer as is; false also comes back when the service
     * cannot be obtained or the call throws, so callers cannot tell those cases apart.
     */
    public final boolean setPasswordNone() {
        Logger.logDebug(TAG, "start setPasswordNone");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "setPasswordNone TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean ispwdNone = iTDDualAIDLService.isSupported();
                return ispwdNone;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute setPasswordNone," + e);
                return false;
            }
        }
    }

    /**
     * Forwards processName to isProtected and returns its answer; nothing on this side acts on the
     * process.
     */
    public final boolean killProcess(String processName) {
        Logger.logDebug(TAG, "killProcess processName:" + processName);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "killProcess TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isPengding = iTDDualAIDLService.isProtected(processName);
                return isPengding;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute killProcess," + e);
                return false;
            }
        }
    }

    /**
     * Maps to setNotify; true only means the remote call did not throw. recoverRestrictionPolicies
     * makes the same setNotify call with true.
     */
    public final boolean setUsbDataEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual UsbData:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualUsbData TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                iTDDualAIDLService.setNotify(enabled);
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualUsbData," + e);
                return false;
            }
        }
    }

    /**
     * Calls clearAll, which returns nothing here; a null service or a RemoteException is only
     * logged, so callers get no signal of failure.
     */
    public final void lockScreen() {
        Logger.logDebug(TAG, "start setScreenLock");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "setScreenLock TdDual SERVICE IS NULL");
            return;
        } else {
            try {
                iTDDualAIDLService.clearAll();
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute setScreenLock," + e);
            }
        }
    }

    /**
     * Returns the boolean from setNotifyEnabled, or false when the service is missing or throws.
     */
    public final boolean setNfcEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual nfc:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualNfc TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setNotifyEnabled(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualNfc," + e);
                return false;
            }
        }
    }

    /**
     * Always passes true to setPrivacy; no method here passes false.
     */
    public final boolean forceLocationOn() {
        Logger.logDebug(TAG, "forceLocationService isForceOpenLocation:true");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "forceLocationService TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setPrivacy(true);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute forceLocationService," + e);
                return false;
            }
        }
    }

    /**
     * Maps to setBackground; addAllowedDevice calls this with true before sending MAC addresses.
     */
    public final boolean setWifiApWhiteListEnabled(boolean enabled) {
        Logger.logDebug(TAG, "enableWifiapWhiteList enable:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableWifiapWhiteList TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setBackground(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableWifiapWhiteList," + e);
                return false;
            }
        }
    }

    /**
     * Reads isActive; false covers three cases: the service reported false, the service is
     * unavailable, or the call threw.
     */
    public final boolean isCameraEnabled() {
        Logger.logDebug(TAG, "isCameraEnabe enable/disable td-dual");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "isCameraEnabe TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.isActive();
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute isCameraEnabe," + e);
                return false;
            }
        }
    }

    /**
     * Maps to setMuted and returns its result; switchContainer calls it with true when leaving
     * jail state.
     */
    public final boolean setSmsEnabled(boolean enabled) {
        Logger.logDebug(TAG, "enableSms enable:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableSms TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setMuted(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableSms," + e);
                return false;
            }
        }
    }

    /**
     * Reads isConnected; switchContainer calls enableTelephone whenever this returns false, which
     * also happens when the service is unreachable or throws.
     */
    public final boolean isTelephoneEnabled() {
        Logger.logDebug(TAG, "isTelephoneEnabled enable/disable td-dual");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "isTelephoneEnabled TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.isConnected();
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute isTelephoneEnabled," + e);
                return false;
            }
        }
    }

    /**
     * Maps to setDualMode; insertPhoneNumber sends the same call with true and
     * recoverRestrictionPolicies with false.
     */
    public final boolean setPhoneNumberInterceptAllowed(boolean isAllowForPhoneNumberIntercepted) {
        Logger.logDebug(TAG, "isAllowForPhoneNumberIntercepted:" + isAllowForPhoneNumberIntercepted);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "isAllowForPhoneNumberIntercepted TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setDualMode(isAllowForPhoneNumberIntercepted);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute isAllowForPhoneNumberIntercepted," + e);
                return false;
            }
        }
    }

    /**
     * Always passes true to setFullscreen; switchContainer uses it when leaving jail state.
     */
    public final boolean enableTelephone() {
        Logger.logDebug(TAG, "enableTelephone enable:true");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTelephone TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setFullscreen(true);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTelephone," + e);
                return false;
            }
        }
    }

    /**
     * Reads isLocked; switchContainer pairs a false result with setSmsEnabled(true).
     */
    public final boolean isSmsEnabled() {
        Logger.logDebug(TAG, "isSmsEnabled enable/disable td-dual");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "isSmsEnabled TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.isLocked();
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute isSmsEnabled," + e);
                return false;
            }
        }
    }

    /**
     * Always passes true to setLocked and returns its result.
     */
    public final boolean setKeyVisible() {
        Logger.logDebug(TAG, "setKeyVisible:true");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "setKeyVisible TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setLocked(true);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute setKeyVisible," + e);
                return false;
            }
        }
    }

    /**
     * Each address is upper-cased and sent to hasPackage on its own, so a RemoteException for one
     * entry is logged and the loop goes on with the next. A null or empty list makes no remote
     * calls, and the method reports nothing back.
     */
    public final void addDeviceToBtWhiteList(List<String> address) {
        Logger.logDebug(TAG, "addDeviceToBTWhiteList");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "addDeviceToBTWhiteList TdDual SERVICE IS NULL");
            return;
        } else {
            if (address != null && address.size() > 0) {
                for (String add : address) {
                    try {
                        iTDDualAIDLService.hasPackage(add.toUpperCase());
                    } catch (RemoteException e) {
                        Logger.logDebug(TAG, "exception while execute addDeviceToBTWhiteList," + e);
                    }
                }
            }
        }
    }

    /**
     * Handles switchType 0, 1 and 2, each on its own path. reset() always runs after isReady is
     * read and before any start(). Trace for type 0 from the personal side: isReady is false, so
     * reset() then start() run. If jail state is stored, telephone and SMS are turned back on,
     * history is synced, switching is re-enabled with type 2 and the jail flag is cleared and
     * broadcast. Region state is then uploaded. Returns false only on a RemoteException.
     */
    public final boolean switchContainer(int switchType) {
        Logger.logDebug(TAG, "start switch tdDual container,switchType:" + switchType);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "switchSpace TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                // Type 1 reports region state before the container changes, while every other type
                // reports it at the end.
                if (switchType == 1) {
                    EmmRequestManager.getInstance().uploadRegionState(context, null, switchType);
                }
                // isReady is read before reset(), so the branches below act on the container the
                // device was in when the call began.
                boolean isInSafe = iTDDualAIDLService.isReady();
                Logger.logDebug(TAG, "current container is in safe container:" + isInSafe);
                iTDDualAIDLService.reset();
                // Only two combinations start a switch here: type 1 from the security side and
                // type 0 from the personal side. Type 1 from the personal side or type 0 from the
                // security side gets only the reset.
                if (isInSafe) {
                    if (switchType == 1) {
                        Logger.logDebug(TAG,
                                "device is in security space,now switch to personal space");
                        // In jail state, a type 1 request goes to PolicyHistoryHelper.handleNfc
                        // with "01" instead of a direct start().
                        if (EmmPrefs.isStateInJail()) {
                            PolicyHistoryHelper.handleNfc(context, "01");
                        } else {
                            iTDDualAIDLService.start();
                        }
                    }
                } else {
                    if (switchType == 0) {
                        Logger.logDebug(TAG,
                                "device is in personal space,now switch to security space");
                        iTDDualAIDLService.start();
                    }
                }
                // Leaving jail state happens only for type 0, whichever container the device began
                // in. The nested calls go through getInstance, each fetching the service again,
                // and setContainerSwitchEnabled with type 2 calls reset() once more.
                if (EmmPrefs.isStateInJail() && switchType == 0) {
                    if (!getInstance(context).isTelephoneEnabled()) {
                        getInstance(context).enableTelephone();
                    }
                    if (!getInstance(context).isSmsEnabled()) {
                        getInstance(context).setSmsEnabled(true);
                    }
                    PolicyHistoryHelper.syncHistory(context);
                    getInstance(context).setContainerSwitchEnabled(true, 2);
                    // The stored flag is cleared before the broadcast goes out.
                    EmmPrefs.setStateInJail(false);
                    PolicyHistoryHelper.sendJailStatusBroadcast(context, false);
                }
                // Type 2 makes sure the device is in the security container first. From the
                // personal side it calls start() and waits three seconds before handleNfc with
                // "00"; from the security side it calls handleNfc at once.
                if (switchType == 2) {
                    if (!isInSafe) {
                        Logger.logDebug(TAG,
                                "device is in personal space,first switch to security space");
                        iTDDualAIDLService.start();
                        try {
                            // The pause blocks the calling thread; an interrupt only prints the
                            // stack trace, and the method still goes on to handleNfc.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    PolicyHistoryHelper.handleNfc(context, "00");
                }
                // Types 0 and 2, and any value other than 1, report region state here, after the
                // switch logic.
                if (switchType != 1) {
                    EmmRequestManager.getInstance().uploadRegionState(context, null, switchType);
                }
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute switch space," + e);
                return false;
            }
        }
    }

    /**
     * Passes the ContentValues and both Wi-Fi strings unchanged to insertRecord and returns its
     * result.
     */
    public final boolean addAndActivateApn(ContentValues values, String wifiMac, String wifiName) {
        Logger.logDebug(TAG, "======addAndActiveApn======" + wifiMac);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "addAndActiveApn TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.insertRecord(values, wifiMac, wifiName);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute addAndActiveApn," + e);
                return false;
            }
        }
    }

    /**
     * Forwards value and quality to setPolicy and returns its answer; only quality is logged. A
     * RemoteException falls out of the try to the final return false.
     */
    public final boolean setPasswordWithPolicy(String value, int quality) {
        Logger.logDebug(TAG, "setPasswordWithPolicy policy:" + quality);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "setPasswordWithPolicy TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isLeagal = iTDDualAIDLService.setPolicy(value, quality);
                return isLeagal;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute setPasswordWithPolicy," + e);
            }
        }
        return false;
    }

    /**
     * When skipSystemAddr is false, the caller's list is extended in place with the server IPs and
     * the proxy IP. The list must therefore be mutable, and the caller sees the additions
     * afterwards. Each entry goes to isInstalled, and its result is only logged. Any exception,
     * including one from a null or unmodifiable list, is caught and yields false.
     */
    public final boolean addNetworkAccessWhiteList(List<String> list, boolean skipSystemAddr) {
        Logger.logDebug(TAG, "addNetworkAccessWhiteList");
        ITDDualAIDLService tdDualService = getTdDualService();
        if (tdDualService == null) {
            Logger.logDebug(TAG, "addNetworkAccessWhiteList TdDual SERVICE IS NULL");
            return false;
        }
        try {
            if (!skipSystemAddr) {
                list.addAll(DnsUtils.getPnServerIpList(context));
                list.add(DnsUtils.getProxyIp());
            }
            String methodName = "addNetworkAccessWhiteList -- ";
            for (String ip : list) {
                boolean ret = tdDualService.isInstalled(ip);
                Logger.logDebug(TAG, String.format("%sadd %s to TdDual addItemToIACList ret %b",
                        methodName, ip, ret));
            }
            // setSecure is switched off and then on in this order; removeNetworkAccessWhiteList
            // uses the same pair when the stored whitelist is non-empty.
            tdDualService.setSecure(false);
            tdDualService.setSecure(true);
            List<String> aclist = tdDualService.listPackages();
            Logger.logDebug(TAG, String.format("%sadded TdDual aclist = %s",
                    methodName, aclist != null ? aclist.toString() : "null!"));
            // Success depends only on listPackages, not on the per-entry results. Example: three
            // IPs all sent but an empty list comes back gives false; a list with one entry gives
            // true.
            return aclist != null && !aclist.isEmpty();
        } catch (Exception e) {
            Logger.logError(TAG, "exception while execute addNetworkAccessWhiteList," + e.getMessage());
            return false;
        }
    }

    /**
     * Maps to setVisible; recoverRestrictionPolicies sends setVisible(true) directly.
     */
    public final boolean setBluetoothEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual blue tooth:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualBlueTooth TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setVisible(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualBlueTooth," + e);
                return false;
            }
        }
    }

    /**
     * With enable true, type 0 clears the fence-disable preference and calls reset() only when the
     * violation switch is not disabled. Types 1 and 2 just call reset(), and any other type
     * changes nothing yet still returns true. With enable false, type 0 also sets the
     * fence-disable preference, and every type ends with disableSwitch(). Example: (false, 1) only
     * calls disableSwitch().
     */
    public final boolean setContainerSwitchEnabled(boolean enable, int switchType) {
        Logger.logDebug(TAG, "enable switch tdDual container,enable status:" + enable);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableSwitchSpace TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                if (enable) {
                    if (switchType == 0) {
                        // The preference is written before any remote call, so it stays changed
                        // even if reset() throws.
                        EmmPrefs.setFenceSwitchDisable(false);
                        if (!EmmPrefs.isViolationSwitchDisable()) {
                            iTDDualAIDLService.reset();
                        }
                    } else if (switchType == 1
                            || switchType == 2) {
                        iTDDualAIDLService.reset();
                    }
                } else {
                    if (switchType == 0) {
                        EmmPrefs.setFenceSwitchDisable(true);
                    }
                    iTDDualAIDLService.disableSwitch();
                }
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableSwitchSpace," + e);
                return false;
            }
        }
    }

    /** Same as getTdDualService. */
    public final ITDDualAIDLService getPluginService() {
        return getTdDualService();
    }

    /** Same as getTdDualService. */
    public final ITDDualAIDLService getService() {
        return getTdDualService();
    }

    /**
     * Returns null at once when the plugin is not installed, without touching retryCount.
     * Otherwise it binds; on failure with retries left it decrements retryCount, sleeps one second
     * and calls itself. Starting from 3 with a service that never binds, this makes four bind
     * attempts and three one-second sleeps, then returns null. retryCount then stays 0 for every
     * later caller until resetRetryCount.
     */
    public final ITDDualAIDLService getTdDualService() {
        if (!TdDualLauncher.isPluginInstalled()) {
            Logger.logDebug(TAG, " PluginConsts.TD_DUAL_PLUGIN_PKGNAME is  not  install ");
            return null;
        }
        ITDDualAIDLService iTDDualAIDLService = null;
        // getTdDualServiceOrWait runs twice: once in the test and once for the value that is
        // returned.
        if (EmmCore.bindTdDualService() && EmmCore.getTdDualServiceOrWait() != null) {
            iTDDualAIDLService = EmmCore.getTdDualServiceOrWait();
        } else {
            Logger.logDebug(TAG, "bind td plugin service failure! remaining " + retryCount
                    + " times try binding ...");
            // With retryCount at zero the recursion stops and the null assigned above is returned.
            if (retryCount > 0) {
                retryCount--;
                // The sleep blocks whichever thread called into this class; an interrupt is
                // printed and the retry still happens.
                try {
                    // sleep 1 second, then retry binding
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                iTDDualAIDLService = getTdDualService();
            }
        }
        return iTDDualAIDLService;
    }

    /**
     * Forwards the package name to disablePackage, with failures only logged;
     * removeAppFromUninstallList makes the matching installPackage call.
     */
    public final void addAppToUninstallList(String pkgName) {
        Logger.logDebug(TAG, "addAppToUninstallList  pkgName: " + pkgName);
        ITDDualAIDLService tdDualService = getTdDualService();
        if (tdDualService == null) {
            Logger.logDebug(TAG, "addAppToUninstallList TdDual SERVICE IS NULL");
            return;
        } else {
            try {
                tdDualService.disablePackage(pkgName);
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute addAppToUninstallList," + e);
            }
        }
    }


    /**
     * Acts only on a non-empty list. setWifiApWhiteListEnabled(true) runs first, fetching the
     * service again, and its result is ignored. Each MAC is then upper-cased and sent to
     * hasFeature, and a RemoteException on one MAC is logged while the rest are still sent.
     */
    public final void addAllowedDevice(List<String> wifiMac) {
        Logger.logDebug(TAG, "addAllowedDevice");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "addAllowedDevice TdDual SERVICE IS NULL");
            return;
        } else {
            if (wifiMac != null && wifiMac.size() > 0) {
                setWifiApWhiteListEnabled(true);
                for (String mac : wifiMac) {
                    try {
                        iTDDualAIDLService.hasFeature(mac.toUpperCase());
                    } catch (RemoteException e) {
                        Logger.logDebug(TAG, "exception while execute addAllowedDevice," + e);
                    }
                }
            }
        }
    }

    /**
     * Only the value 1 maps to setWifiOnly(true); 0, 2 or any other number maps to false. result
     * starts false and keeps that value if the call throws.
     */
    public final boolean restrictHotspot(int ctrlHotspot) {
        Logger.logDebug(TAG, "start restrict td-dual hotspot:" + ctrlHotspot);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        boolean result = false;

        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "restrictHotspot TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                final boolean privacy = (ctrlHotspot == 1);
                result = iTDDualAIDLService.setWifiOnly(privacy);

                Logger.logDebug(TAG, "restrictHotspot enableWifiAp result=" + result);
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute restrict td-dual hotspot," + e);
            }
        }
        return result;
    }

    /**
     * Maps to setCloned; recoverRestrictionPolicies makes the same call with true.
     */
    public final boolean setCameraEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual camera:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualCamera TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setCloned(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualCamera," + e);
                return false;
            }
        }
    }

    /**
     * Sends the name to installPackage, with failures only logged; nothing is reported to the
     * caller.
     */
    public final void removeAppFromUninstallList(String packageName) {
        Logger.logDebug(TAG, "removeAppFromUninstallList,application:" + packageName);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "removeAppFromUninstallList TdDual SERVICE IS NULL");
            return;
        } else {
            try {
                iTDDualAIDLService.installPackage(packageName);
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute removeAppFromUninstallList," + e);
            }
        }
    }

    /**
     * Same step as switchContainer with type 1, but without the region upload or the jail-state
     * check: reset() always runs, then start() runs only if the device was in the security
     * container.
     */
    public final boolean switchNfcContainer() {
        Logger.logDebug(TAG, "start nfc switch tdDual container,switchType:1");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "switchSpace TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isInSafe = iTDDualAIDLService.isReady();
                Logger.logDebug(TAG, "current container is in safe container:" + isInSafe);
                iTDDualAIDLService.reset();
                if (isInSafe) {
                    Logger.logDebug(TAG,
                            "device is in security space,now nfc switch to personal space");
                    iTDDualAIDLService.start();
                }
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute nfc switch space," + e);
                return false;
            }
        }
    }

    /**
     * This returns true when the service was obtained and the update completed. When the catch
     * runs, including for a null list, it returns false. Which branch runs depends on the stored
     * policy whitelist, not on the list passed in.
     */
    public final boolean removeNetworkAccessWhiteList(List<String> list) {
        Logger.logDebug(TAG, "removeNetworkAccessWhiteList");
        ITDDualAIDLService tdDualService = getTdDualService();
        if (tdDualService == null) {
            Logger.logDebug(TAG, "removeNetworkAccessWhiteList TdDual SERVICE IS NULL");
            return false;
        }
        try {
            // The server IPs and the proxy IP are gathered before any removal, so a failure here
            // returns false before any remote call is made.
            List<String> defaultAddrs = new ArrayList<String>();
            defaultAddrs.addAll(DnsUtils.getPnServerIpList(context));
            defaultAddrs.add(DnsUtils.getProxyIp());

            String methodName = "removeNetworkAccessWhiteList -- ";
            List<String> aclist = null;

            // A non-empty stored whitelist removes only the passed entries, re-adds the system
            // addresses and ends with setSecure off and then on. An empty one removes the passed
            // entries, the system addresses and whatever listPackages still holds, and ends with
            // setSecure(false) only.
            if (PolicyUtil.getNetworkAccessWhiteList(context).size() > 0) {
                // Each removal result is only logged; a false one does not stop the loop or change
                // the return value.
                for (String ip : list) {
                    boolean ret = tdDualService.isTrusted(ip);
                    Logger.logDebug(TAG, String.format("%sdeleted %s from TdDual deleteItemFromIACList ret %b",
                            methodName, ip, ret));
                }
                for (String ip : defaultAddrs) {
                    boolean ret = tdDualService.isInstalled(ip);
                    Logger.logDebug(TAG, String.format("%sadd %s to TdDual addItemToIACList ret %b",
                            methodName, ip, ret));
                }
                tdDualService.setSecure(false);
                tdDualService.setSecure(true);
            } else {
                for (String ip : list) {
                    boolean ret = tdDualService.isTrusted(ip);
                    Logger.logDebug(TAG, String.format("%sdeleted %s from TdDual deleteItemFromIACList ret %b",
                            methodName, ip, ret));
                }
                for (String ip : defaultAddrs) {
                    boolean ret = tdDualService.isTrusted(ip);
                    Logger.logDebug(TAG, String.format("%sdeleted %s from TdDual deleteItemFromIACList ret %b",
                            methodName, ip, ret));
                }
                // Read after both removal loops, so it holds only entries that were in neither
                // list nor defaultAddrs.
                aclist = tdDualService.listPackages();
                Logger.logDebug(TAG, String.format("%sremaining TdDual aclist = %s",
                        methodName, aclist != null ? aclist.toString() : "null!"));
                if (aclist != null && !aclist.isEmpty()) {
                    for (String pkg : aclist) {
                        boolean ret = tdDualService.isTrusted(pkg);
                        Logger.logDebug(TAG, String.format("%sdeleted remaining %s from TdDual deleteItemFromIACList ret %b",
                                methodName, pkg, ret));
                    }
                }
                // setSecure(true) is not called in this branch, so it stays off once everything is
                // cleared.
                tdDualService.setSecure(false);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception while execute removeNetworkAccessWhiteList," + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Maps to setHidden; recoverRestrictionPolicies sends setHidden(true).
     */
    public final boolean setWifiEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual wifi:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualWifi TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.setHidden(enabled);
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualWifi," + e);
                return false;
            }
        }
    }

    /**
     * Always sends setLogging(true); no method here sends false.
     */
    public final void enableUninstallWhiteListFunction() {
        Logger.logDebug(TAG, "enableUninstallWhiteListFunction,enable:true");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableUninstallWhiteListFunction TdDual SERVICE IS NULL");
            return;
        } else {
            try {
                iTDDualAIDLService.setLogging(true);
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableUninstallWhiteListFunction," + e);
            }
        }
    }

    /**
     * For a non-empty list, setDualMode(true) runs first inside a catch of any Exception, so its
     * failure does not stop the numbers from being sent. Each number then goes to isExcluded on
     * its own, and a RemoteException on one is logged before the loop continues.
     */
    public final void insertPhoneNumber(List<String> phoneNum) {
        Logger.logDebug(TAG, "insertPhoneNumber");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "insertPhoneNumber TdDual SERVICE IS NULL");
            return;
        } else {
            if (phoneNum != null && phoneNum.size() > 0) {
                try {
                    iTDDualAIDLService.setDualMode(true);
                } catch (Exception e) {
                    Logger.logDebug(TAG, "exception while execute isAllowForPhoneNumberIntercepted,"
                            + Log.getStackTraceString(e));
                }
                for (String num : phoneNum) {
                    try {
                        iTDDualAIDLService.isExcluded(num);
                    } catch (RemoteException e) {
                        Logger.logDebug(TAG, "exception while execute insertPhoneNumber," + e);
                    }
                }
            }
        }
    }

    /**
     * Upper-cases the single address and returns the result of canLaunch, whereas
     * addDeviceToBtWhiteList takes a list and reports nothing.
     */
    public final boolean deleteDeviceFromBtWhiteList(String address) {
        Logger.logDebug(TAG, "deleteDeviceFromBTWhiteList btMac:" + address);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "deleteDeviceFromBTWhiteList TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.canLaunch(address.toUpperCase());
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute deleteDeviceFromBTWhiteList," + e);
                return false;
            }
        }
    }

    /**
     * Maps to setRoaming; true means only that the call did not throw.
     */
    public final boolean setLocationServiceEnabled(boolean enabled) {
        Logger.logDebug(TAG, "start enable/disable td-dual LocationService:" + enabled);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "enableTdDualLocationService TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                iTDDualAIDLService.setRoaming(enabled);
                return true;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute enableTdDualLocationService," + e);
                return false;
            }
        }
    }

    /**
     * Calls reset(), then sends true to the same remote calls used by setUsbDataEnabled,
     * setBluetoothEnabled, setWifiEnabled, setCameraEnabled, setAudioRecordEnabled and
     * setLocationServiceEnabled, and false to setDualMode. All the calls share one try, so a
     * RemoteException stops the sequence and the later calls are skipped. Return values are
     * ignored.
     */
    public final void recoverRestrictionPolicies() {
        Logger.logDebug(TAG, "recoveryAllTdRestrictionPolicy start");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "recoveryAllTdRestrictionPolicy TdDual SERVICE IS NULL");
            return;
        } else {
            try {
                iTDDualAIDLService.reset();
                iTDDualAIDLService.setNotify(true);
                iTDDualAIDLService.setVisible(true);
                iTDDualAIDLService.setHidden(true);
                iTDDualAIDLService.setCloned(true);
                iTDDualAIDLService.setSilent(true);
                iTDDualAIDLService.setRoaming(true);
                iTDDualAIDLService.setDualMode(false);
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute recoveryAllTdRestrictionPolicy," + e);
            }
        }
    }

    /**
     * Sends each number to isHiddenPackage one at a time; unlike insertPhoneNumber, it leaves
     * setDualMode untouched.
     */
    public final void deletePhoneNumber(List<String> phoneNum) {
        Logger.logDebug(TAG, "deletePhoneNumber");
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "deletePhoneNumber TdDual SERVICE IS NULL");
            return;
        } else {
            if (phoneNum != null && phoneNum.size() > 0) {
                for (String num : phoneNum) {
                    try {
                        iTDDualAIDLService.isHiddenPackage(num);
                    } catch (RemoteException e) {
                        Logger.logDebug(TAG, "exception while execute deletePhoneNumber," + e);
                    }
                }
            }
        }
    }

    /**
     * Single-entry counterpart of addAllowedDevice: upper-cases the MAC and returns the result of
     * isBlocked, or false when the service is missing or throws.
     */
    public final boolean removeAllowedDevice(String wifiMac) {
        Logger.logDebug(TAG, "removeAllowedDevice wifiMac:" + wifiMac);
        ITDDualAIDLService iTDDualAIDLService = getTdDualService();
        if (iTDDualAIDLService == null) {
            Logger.logDebug(TAG, "removeAllowedDevice TdDual SERVICE IS NULL");
            return false;
        } else {
            try {
                boolean isSuccess = iTDDualAIDLService.isBlocked(wifiMac.toUpperCase());
                return isSuccess;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "exception while execute removeAllowedDevice," + e);
                return false;
            }
        }
    }
}
