/*
 * Serializable holder for two strings, a message type and an operation, with plain getters and
 * setters; ServicePushInfo keeps one as its action.
 */
package com.branoro.serviceno.info;

import java.io.Serializable;

public class ServiceNOAction implements Serializable {

  public String msgType;

  public String operation;

  public String getMsgType() {
    return msgType;
  }

  public String getOperation() {
    return operation;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

}
