/*
 * Plain data holder for an app whitelist, held as a list of string-to-string maps, and four int
 * settings that stay zero until set; toString prints every field in declaration order.
 */
package app.emui;

import java.util.List;
import java.util.Map;

/**
 * EMUI环境：白名单等数据
 */
public final class XiaoMiEmuiModel {

  /**
   * 白名单
   */
  public List<Map<String, String>> appWhiteList;
  /**
   * 会话
   */
  public int conversation;
  /**
   * 消息
   */
  public int message;
  /**
   * 允许GPS
   */
  public int allowGPS;
  /**
   * 强制开启GPS
   */
  public int forceOpenGPS;

  @Override
  public final String toString() {
    return "XiaoMiEMUIModel{" +
        "appWhiteList=" + appWhiteList +
        ", conversation=" + conversation +
        ", message=" + message +
        ", allowGPS=" + allowGPS +
        ", forceOpenGPS=" + forceOpenGPS +
        '}';
  }
}
