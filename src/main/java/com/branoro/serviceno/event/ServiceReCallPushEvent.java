/*
 * Event object carrying a service id and one push record, both set by its constructor.
 */
package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServicePushInfo;

public class ServiceReCallPushEvent {

    public String sid;
    public ServicePushInfo pushInfo;

    public ServiceReCallPushEvent(String sid,ServicePushInfo pushInfo){
        this.sid = sid;
        this.pushInfo = pushInfo;
    }

}
