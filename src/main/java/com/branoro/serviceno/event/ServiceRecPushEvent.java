/*
 * Event object carrying a service id, one push record and an update flag.
 */
package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServicePushInfo;

public class ServiceRecPushEvent {

    public String sid;
    public ServicePushInfo pushInfo;
    /**
     * The two-argument constructor leaves this false; only the three-argument constructor or
     * setUpdate changes it.
     */
    public boolean update = false;

    public boolean isUpdate() {
        return update;
    }


    public void setUpdate(boolean update) {
        this.update = update;
    }

    public ServiceRecPushEvent(String sid, ServicePushInfo pushInfo){
        this.sid = sid;
        this.pushInfo = pushInfo;
    }

    public ServiceRecPushEvent(String sid, ServicePushInfo pushInfo,boolean update){
        this.sid = sid;
        this.pushInfo = pushInfo;
        this.update=update;
    }

}
