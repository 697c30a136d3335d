/*
 * Event object that carries one service message in its public info field; the constructor sets it
 * and setInfo can replace it.
 */
package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceMessageInfo;

public class ServiceOpenMailEvent {

    public ServiceOpenMailEvent(ServiceMessageInfo info){
        this.info = info;
    }

    public ServiceMessageInfo info;

    public ServiceMessageInfo getInfo() {
        return info;
    }

    public void setInfo(ServiceMessageInfo info) {
        this.info = info;
    }
}
