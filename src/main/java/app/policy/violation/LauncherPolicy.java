/*
 * Holds a lazily created singleton with a replaceable LauncherInfo and says whether a launcher is
 * allowed: only the string "1" allows it, while "0", null or any other value denies it.
 */
package app.policy.violation;

import com.obvivex.emmsdk.base.model.LauncherInfo;

/**
 * 桌面策略类
 */
public final class LauncherPolicy {
  private LauncherInfo info=new LauncherInfo();

  private static LauncherPolicy instance;

  /**
   * 获取LauncherPolicy 单例
   *
   * @return 单例
   */
  public static LauncherPolicy getInstance() {
    if (instance == null) {
      instance = new LauncherPolicy();
    }
    return instance;
  }

  public final void setInfo(LauncherInfo info) {
    this.info = info;
  }

  public final boolean isLauncherAllowed() {
    String values = info.getAllowLauncher();
    if ("0".equals(values)) {       //禁止
      return false;
    } else if ("1".equals(values)) {        //允许
      return true;
    }
    //非法值返回false
    return false;
  }
}
