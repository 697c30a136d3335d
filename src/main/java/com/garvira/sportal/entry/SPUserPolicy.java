package com.garvira.sportal.entry;

import com.garvira.comm.net.SPIPRange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's VPN policy from the gateway: the packaged-app rules (upgrade, network client,
 * notifications), gesture sign-in (forced, expiry), the secure workspace
 * (on/off, algorithm, app white and black lists as "a;b;c", wiping on rooted devices), internet
 * blocking with its blocked ranges, and the split-DNS table.
 */
public class SPUserPolicy implements Serializable {
    public int pkgappUpgrade = 0;
    public boolean pkgappNCEnable = false;
    public boolean pkgappNotifyEnable = false;
    public boolean gestureLogin = false;
    public int gestureExpires = 0;
    public boolean vspaceEnable = false;
    public String vspaceAlgo = "";
    public String vspaceWhiteList = null;
    public String vspaceBlackList = null;
    public boolean vspaceEraseOnRooted = false;
    public boolean inetBlockingEnable = false;
    public List<SPIPRange> inetBlockingBlackList = new ArrayList<SPIPRange>();
    public transient JSONObject dnsSplit = null;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(dnsSplit == null ? null : dnsSplit.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        try {
            dnsSplit = text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            dnsSplit = null;
        }
    }
}
