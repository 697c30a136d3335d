/*
 * Event object carrying one service id, sid; the no-argument constructor leaves it null until
 * setSid is called.
 */
package com.branoro.serviceno.event;

public class ClearMsgEvent {

    public ClearMsgEvent(){
    }

    public ClearMsgEvent(String sid){
        this.sid = sid;
    }

    public String sid;


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
