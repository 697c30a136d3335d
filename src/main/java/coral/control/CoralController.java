/*
 * Holds sandbox policy switches as static fields that other code reads through the getters. Each
 * setter logs the new value and stores it. The camera, data isolation, system photo writing and
 * clipboard share setters also forward the value to native calls on H. The bluetooth setter calls
 * its hook only when disabling, and the network control setter calls NetworkHookUtil.hookNetwork
 * on every change. The app-disabled and clear-on-quit flags live in ConfigManager2 under string
 * keys rather than in fields. Every boolean field starts true except networkControlEnabled and
 * dataIsolationEnabled, which start false.
 */
package coral.control;

import com.nq.model.SandboxConfig;
import com.nq.sandbox.jni.NetworkHookUtil;
import com.nq.sandboxImpl.jni.H;

import sandbox.util.ConfigManager2;
import sandbox.util.Logger;

import java.util.List;

public class CoralController {
  public static boolean cameraEnabled = true;
  public static boolean locationEnabled = true;
  public static boolean bluetoothEnabled = true;
  /**
   * Clipboard share mode, starting at 1, which setShareCut passes unchanged to
   * H.JniSetClipboardShare.
   */
  public static int shareCut = 0x1;
  public static boolean mediaStoreEnabled = true;
  public static boolean callEnabled = true;
  public static boolean readSmsEnabled = true;
  public static boolean sendSmsEnabled = true;
  public static boolean calllogsEnabled = true;
  public static boolean contactsEnabled = true;
  public static boolean lineNumberEnabled = true;
  public static boolean callPrintEnabled = true;
  public static boolean networkControlEnabled;
  public static int wifiConfig = 0x1;
  public static String wifiSsid = "";
  /**
   * Raw List that stays null until setMacAddresses is called; the given list reference is stored
   * as is.
   */
  public static List macAddresses;
  public static boolean dataIsolationEnabled;
  public static boolean writeSysPhotosEnabled = true;
  public static boolean textShareEnabled = true;

  /**
   * Stored under disable_app_when_user_deleted, which isAppDisabled reads back from ConfigManager2
   * rather than from a field.
   */
  public static void setAppDisabled(boolean disabled) {
    Logger.d("CoralController", "setAppDisabled: " + disabled);
    ConfigManager2.getInstance().putBoolean("disable_app_when_user_deleted", disabled);
  }

  public static boolean isAppDisabled() {
    return ConfigManager2.getInstance().getBoolean("disable_app_when_user_deleted");
  }

  public static void setCameraEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableCamera: " + enable);
    cameraEnabled = enable;
    // The native call gets 1 for enabled and 0 for disabled. The field is set first, so
    // isCameraEnabled already reports the new value even if the native call throws.
    H.JniEnableCamera(enable ? 1 : 0);
  }

  public static boolean isCameraEnabled() {
    return cameraEnabled;
  }

  public static void setLocationEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableLocation: " + enable);
    // Only the field changes here, with no native call, so any effect depends on code that reads
    // isLocationEnabled.
    locationEnabled = enable;
  }

  public static boolean isLocationEnabled() {
    return locationEnabled;
  }

  public static void setBluetoothEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableBluetooth: " + enable);
    bluetoothEnabled = enable;
    // Only disabling calls JniHookBluetoothService; passing true just updates the field.
    if (!enable) {
      H.JniHookBluetoothService();
    }
  }

  public static boolean isBluetoothEnabled() {
    return bluetoothEnabled;
  }

  public static void setMediaStoreEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableMediaStore: " + enable);
    mediaStoreEnabled = enable;
  }

  public static boolean isMediaStoreEnabled() {
    return mediaStoreEnabled;
  }

  public static void setCallEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableCall: " + enable);
    // Like the call-log, SMS, contacts, call print, line number and text share setters, this only
    // updates its field.
    callEnabled = enable;
  }

  public static boolean isCallEnabled() {
    return callEnabled;
  }

  public static void setCallPrintEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableCallPrint: " + enable);
    callPrintEnabled = enable;
  }

  public static boolean isCallPrintEnabled() {
    return callPrintEnabled;
  }

  public static void setCalllogsEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableCalllogs: " + enable);
    calllogsEnabled = enable;
  }

  public static boolean isCalllogsEnabled() {
    return calllogsEnabled;
  }

  public static void setReadSmsEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableReadSms: " + enable);
    readSmsEnabled = enable;
  }

  public static boolean isReadSmsEnabled() {
    return readSmsEnabled;
  }

  public static void setSendSmsEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableSendSms: " + enable);
    sendSmsEnabled = enable;
  }

  public static boolean isSendSmsEnabled() {
    return sendSmsEnabled;
  }

  public static void setContactsEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableContacts: " + enable);
    contactsEnabled = enable;
  }

  public static boolean isContactsEnabled() {
    return contactsEnabled;
  }

  public static void setDataIsolationEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableDataIsolation: " + enable);
    dataIsolationEnabled = enable;
    // Uses the same 1 or 0 mapping as the camera setter.
    H.JniEnableDataIsolation(enable ? 1 : 0);
  }

  public static boolean isDataIsolationEnabled() {
    return dataIsolationEnabled;
  }

  public static void setWriteSysPhotosEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableWriteSysPhotos: " + enable);
    writeSysPhotosEnabled = enable;
    // Uses the same 1 or 0 mapping, after the field is updated.
    H.JniEnableWriteSysPhotos(enable ? 1 : 0);
  }

  public static boolean isWriteSysPhotosEnabled() {
    return writeSysPhotosEnabled;
  }

  public static void setLineNumberEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableLineNumber: " + enable);
    lineNumberEnabled = enable;
  }

  public static boolean isLineNumberEnabled() {
    return lineNumberEnabled;
  }

  public static void setNetworkControlEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableNetworkControl: " + enable);
    networkControlEnabled = enable;
    // hookNetwork is called for both true and false, after the field is updated.
    NetworkHookUtil.hookNetwork();
  }

  public static boolean isNetworkControlEnabled() {
    return networkControlEnabled;
  }

  public static void setTextShareEnabled(boolean enable) {
    Logger.d("CoralController", "setEnableTextShare: " + enable);
    textShareEnabled = enable;
  }

  public static boolean isTextShareEnabled() {
    return textShareEnabled;
  }

  public static void setClearDataOnQuit(boolean clear) {
    Logger.d("CoralController", "setClearDataOnQuit: " + clear);
    // Written under clear_data_on_quit; no static field in this class holds it.
    ConfigManager2.getInstance().putBoolean("clear_data_on_quit", clear);
  }

  public static void setWifiConfig(int config) {
    Logger.d("CoralController", "setWifiConfig: " + config);
    // Any int is stored as given, with no range check; the default is 1.
    wifiConfig = config;
  }

  public static int getWifiConfig() {
    return wifiConfig;
  }

  public static void setWifiSsid(String ssid) {
    Logger.d("CoralController", "setWifiSSID: " + ssid);
    // A null ssid is stored as given and replaces the empty default.
    wifiSsid = ssid;
  }

  public static String getWifiSSID() {
    return wifiSsid;
  }

  public static void setMacAddresses(List strMacAddresses) {
    Logger.d("CoralController", "setMacAddress: " + strMacAddresses);
    macAddresses = strMacAddresses;
  }

  public static List getMacAddresses() {
    return macAddresses;
  }

  public static void setShareCut(int shareMode) {
    Logger.d("CoralController", "setShareCut: " + shareMode);
    shareCut = shareMode;
    // shareMode reaches the native clipboard call unchanged, after the field is set.
    H.JniSetClipboardShare(shareMode);
  }

  public static int getShareCut() {
    return shareCut;
  }

  /** The sandbox config last applied by SandboxConfigManager.executeConfig; null before any. */
  public static volatile SandboxConfig config;

  public static void setConfig(SandboxConfig sandboxConfig) {
    // Replaces the reference without copying; because the field is volatile, other threads see the
    // new object on their next read.
    config = sandboxConfig;
  }

  public static SandboxConfig getConfig() {
    return config;
  }

}
