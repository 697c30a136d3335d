/*
 * Event object that pairs a service message with its service, plus an action code and a fromPush
 * flag that callers set after construction through the setters. Every field is also public and can
 * be changed directly.
 */
package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;

import java.io.Serializable;

public class ServiceOpenContentEvent implements Serializable {

    public ServiceOpenContentEvent(ServiceMessageInfo info,ServiceInfo serviceInfo){
        this.info = info;
        this.serviceInfo = serviceInfo;
    }

    public ServiceMessageInfo info;
    public ServiceInfo serviceInfo;

    /**
     * The constructor never sets this, so it stays -1 until setAction is called.
     */
    public int action = -1;

    /**
     * This stays false unless setFromPush(true) is called.
     */
    public boolean fromPush;



    public int getAction() {
        return action;
    }

    public ServiceMessageInfo getInfo() {
        return info;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public void setInfo(ServiceMessageInfo info) {
        this.info = info;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
