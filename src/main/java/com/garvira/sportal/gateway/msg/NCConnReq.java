/*
 * Binary connection request: build writes the given ticket (or 32 zero bytes when it is null),
 * then buildTLV's fields.
 */
package com.garvira.sportal.gateway.msg;

@SuppressWarnings({"WeakerAccess","unused"})
public class NCConnReq extends GatewayReq {
    public String username;
    public String password;
    public int version;
    public int compress;
    public String utun_ip;

    public NCConnReq(byte[] ticket, String name) {
        super(0x1000002, false);
        this.version = 3;
        this.compress = 0;

        this.ticket_bin = ticket;
        this.username = name;

        this.msgid = "prd_auth_nc";
    }

    @Override
    public void buildTLV(SacMsg msg) {
        msg.putStr(this.username);
        msg.putInt(this.version);
        msg.putInt(this.compress);
        // The fields depend on version: version 0 stops after compress, 1 adds utun_ip, and 2 and
        // above also add password; the constructor sets 3.
        if (this.version > 0) {
            msg.putStr(this.utun_ip);
            if (this.version > 1)
                msg.putStr(this.password);
        }
    }

    @Override
    public String toString() {
        return "NCConnReq[" + "]";
    }
}
