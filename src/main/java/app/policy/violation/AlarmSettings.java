/*
 * Compares the device identifiers stored in EmmPrefs (IMSI, SD card id, client IP and root state)
 * with the current values from DeviceInfo2, and copies changed values back. hasChanged reports a
 * change only for a registered device, while syncChanges writes whatever differs whether or not
 * the device is registered. The remaining static methods are single reads from StrategyStore,
 * HpnsStore and PushStore, plus one write to HpnsStore.
 */
package app.policy.violation;

import android.content.Context;
import android.text.TextUtils;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.HpnsStore;
import app.prefs2.PushStore;
import app.prefs2.StrategyStore;

/**
 * 检查设备信息（IMSI、SD卡ID、IP、root状态）的变化，并读取相关配置。
 */
public class AlarmSettings {
  private static final String TAG = "b";
  private static final AlarmSettings INSTANCE = new AlarmSettings();
  private Context context;

  /**
   * 获取单例并设置context。
   *
   * @param ctx 一个可用的context.
   */
  public static AlarmSettings getInstance(Context ctx) {
    AlarmSettings s = INSTANCE;
    s.context = ctx;
    return s;
  }

  /**
   * @return 如果此设备已经完成注册，返回true，否则返回false.
   */
  public static boolean isEnabled() {
    return DeviceInfoPrefs.isRegisterDeviceComplete();
  }

  /**
   * 检查是否有变化。
   * EmmPrefs.xxx表示上次的值，DeviceInfo.xxx表示最新的值
   */
  public final boolean hasChanged() {
    boolean changed = false;
    if (DeviceInfoPrefs.isRegisterDeviceComplete()) {     //只有注册成功的时候才检查
      // The || operator short-circuits, so the first change it finds skips the remaining
      // DeviceInfo2 reads.
      changed = isChanged(EmmPrefs.getImsi(), DeviceInfo2.getImsi(context)) ||
          isChanged(EmmPrefs.getSdId(), DeviceInfo2.getSdId()) ||
          isChanged(EmmPrefs.getClientIp(), DeviceInfo2.getClientIp()) ||
          isDifferent(EmmPrefs.getRoot(), DeviceInfo2.getRoot());
    }
    return changed;
  }

  /**
   * 保存变更后的相应字段
   */
  public final void syncChanges() {
    // Each field is written only when it differs. Because an empty stored value never counts as
    // changed, a value that was never saved is not written here.
    String imsi = DeviceInfo2.getImsi(context);
    if (isChanged(EmmPrefs.getImsi(), imsi)) {
      EmmPrefs.setImsi(imsi);
    }
    final String sdid = DeviceInfo2.getSdId();
    if (isChanged(EmmPrefs.getSdId(), sdid)) {
      EmmPrefs.setSdId(sdid);
    }
    final String ip = DeviceInfo2.getClientIp();
    if (isChanged(EmmPrefs.getClientIp(), ip)) {
      EmmPrefs.setClientIp(ip);
    }
    final int root = DeviceInfo2.getRoot();
    if (isDifferent(EmmPrefs.getRoot(), root)) {
      EmmPrefs.setRoot(root);
    }
  }

  /**
   * 判断两个int值是否不同
   *
   * @param oldV
   * @param curV
   */
  public static boolean isDifferent(int oldV, int curV) {
    return oldV != curV;
  }

  /**
   * 判断两个字符串内容是否有改变
   *
   * @param old     保存数据
   * @param current 最新数据
   * @return
   */
  public static boolean isChanged(String old, String current) {
    Logger.logDebug(TAG, "========isChange========old: " + old + "   current: " + current);
    // An empty stored value counts as unchanged; an empty current value over a non-empty stored
    // one counts as changed.
    if (TextUtils.isEmpty(old)) {
      return false;
    }
    if (TextUtils.isEmpty(current)) {
      return true;
    }
    // A slash marks a two-part value, and a switch between the one-part and two-part forms counts
    // as a change.
    if (!old.contains("/") && !current.contains("/")) {
      return !old.equals(current);
    }
    if (!old.contains("/") && current.contains("/")) {
      return true;
    }
    if (old.contains("/") && !current.contains("/")) {
      return true;
    }
    if (current.contains("/") && current.contains("/")) {
      // Two-part values match in either order, so a/b against b/a gives false while a/b against
      // c/d gives true. A value that does not split into exactly two parts on both sides gives
      // false.
      String[] oldArray = old.split("/");
      String[] curArray = current.split("/");
      if (oldArray.length != curArray.length || oldArray.length != 2) { //imsi为双卡
        return false;
      }
      if (oldArray[0].equals(curArray[0]) && oldArray[1].equals(curArray[1])) {    //正序相等
        return false;
      } else if (oldArray[0].equals(curArray[1]) && oldArray[1].equals(curArray[0])) { //反序相等
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取应用策略版本。
   */
  public static String readSetting() {
    return StrategyStore.getAppliStraVersion();
  }

  /**
   * 获取onnet策略版本。
   */
  public static String getOnnetSetting() {
    return StrategyStore.getStraVersion("onnet");
  }

  /**
   * 获取HPNS token。
   */
  public static String getPolicyState() {
    return HpnsStore.getHpnsToken();
  }

  /**
   * 获取推送类型。
   */
  public static int getStatusCode() {
    return PushStore.getPushType();
  }

  /**
   * 获取Android推送类型。
   */
  public static int getStatusFlag() {
    return PushStore.getAndroidPushType();
  }

  /**
   * 将HPNS状态设为1。
   */
  public static void setNetworkFlag() {
    HpnsStore.setHpnsStatus(1);
  }

}
