/*
 * Serializable holder for a participant's uid and icon code, with plain accessors; ServicePushInfo
 * keeps one as currParticipant.
 */
package com.branoro.serviceno.info;

import java.io.Serializable;

public class ServicePushParticipantInfo implements Serializable {

  public String iconCode;
  public String uid;

  public String getIconCode() {
    return iconCode;
  }

  public String getUid() {
    return uid;
  }

  public void setIconCode(String iconCode) {
    this.iconCode = iconCode;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
