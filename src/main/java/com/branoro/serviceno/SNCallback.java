/*
 * Callback run when the user opens a service-number mail notification.
 */
package com.branoro.serviceno;

import com.branoro.mailnotify.info.MailNotifyInfo;

public interface SNCallback {
  /**
   * 点击了服务号的通知
   */
  void onOpenMailNotify(MailNotifyInfo mailNotifyInfo);
}
