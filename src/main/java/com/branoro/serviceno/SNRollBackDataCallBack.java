package com.branoro.serviceno;

import com.branoro.serviceno.rest.RollBackService;

import java.util.List;

/**
 * Both outcomes default to no-ops, so implementers override only what they need.
 */
public interface SNRollBackDataCallBack {
  /**
   * 回滚当前服务号，服务号刷新
   *
   * @param callbackMailLocalList 本地回滚的服务号列表
   */
  default void onRollBackDataSuccess(List<RollBackService> callbackMailLocalList) {

  }

  /**
   * 回滚当前服务号，服务号请求失败
   *
   * @param errorMsg 错误消息
   */
  default void onRollBackDataFailed(String errorMsg) {
    // nothing to do
  }
}
