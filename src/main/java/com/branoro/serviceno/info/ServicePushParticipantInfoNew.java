/*
 * Plain holder for a participant's uid, subscribe image id and update time string; ServicePushInfo
 * keeps one as subscribeInvolvedVo, and updateTime has no accessor.
 */
package com.branoro.serviceno.info;

public  class ServicePushParticipantInfoNew {

    public String subscribeImageId;
    public String uid;
    public String updateTime;

    public String getSubscribeImageId() {
        return subscribeImageId;
    }

    public String getUid() {
        return uid;
    }

    public void setSubscribeImageId(String subscribeImageId) {
        this.subscribeImageId = subscribeImageId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
