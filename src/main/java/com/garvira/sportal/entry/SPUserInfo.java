package com.garvira.sportal.entry;

import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The signed-in VPN user: ids, name, the server they signed in on, the session ticket (bytes and
 * text), the authentication reply (authJStr) and its extra values.
 */
public class SPUserInfo implements Serializable {
    public int uid = 0;
    public int eid = 0;
    public String username = "";
    public SPAuthServerInfo authsvr = new SPAuthServerInfo();
    public byte[] ticket = null;
    public String ticketstr = "";
    public String authJStr = "";
    public transient JSONObject extra = null;

    public void copyFrom(SPUserInfo o) {
        this.uid = o.uid;
        this.eid = o.eid;
        this.username = o.username;
        this.authsvr = o.authsvr;
        this.ticket = o.ticket;
        this.ticketstr = o.ticketstr;
        this.authJStr = o.authJStr;
        this.extra = o.extra;
    }

    /** The user's public part as JSON text: ids, name and server, without the ticket. */
    public String toPartString() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("eid", eid);
            json.put("username", username);
            json.put("auth_server", authsvr == null ? "" : authsvr.name);
        } catch (Exception e) {
            // keys and values are plain, so put does not fail
        }
        return json.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(extra == null ? null : extra.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        try {
            extra = text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            extra = null;
        }
    }
}
