package com.branoro.serviceno;

import app.service.notify.model.MailNotifyInfo;

/**
 * Notified when the user taps a service-number notification.
 */
public interface SNCallback {
  /**
   * 点击了服务号的通知
   */
  void onOpenMailNotify(MailNotifyInfo mailNotifyInfo);
}
