/*
 * Hook called after a database table upgrade; it does nothing by default.
 */
package com.branoro.serviceno;

public interface SNDBUpgradeCallBack {
  default void afterDBUpgrade(int oldVersion, int newVersion, String tableName) {

  }
}
