/*
 * Hooks for recalling a service number by push id or by event; both do nothing by default.
 */
package com.branoro.serviceno;

import com.branoro.serviceno.event.ServiceReCallPushEvent;

public interface SNOperationCallBack {
  default void onRecallServiceNoByPushId(String pushId) {

  }

  default void onRecallServiceNo(ServiceReCallPushEvent event) {

  }
}
