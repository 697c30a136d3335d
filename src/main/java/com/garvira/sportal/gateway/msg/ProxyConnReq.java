/*
 * Binary proxy connection request whose TLV body lists the user, version, flags, service id and
 * target server, followed by compression and count. build puts the session ticket before it, since
 * ticket_bin is not set in this class.
 */
package com.garvira.sportal.gateway.msg;

@SuppressWarnings({"WeakerAccess","unused"})
public class ProxyConnReq extends GatewayReq {

    public String username;
    public int version;
    public int extflag;
    public int svcid;
    public String svr_name;
    public String svr_ip;
    public int svr_port;
    public int compress;
    public int count;

    public ProxyConnReq() {
        super(0x1000001, false);
        this.version = 0;
        this.extflag = 0;
        this.compress = 0;
        this.count = 0;

        this.msgid = "prd_auth_proxy";
    }

    @Override
    public void buildTLV(SacMsg msg) {
        msg.putStr(this.username);
        msg.putInt(this.version);
        msg.putInt(this.extflag);
        msg.putInt(this.svcid);
        msg.putStr(this.svr_name);
        msg.putStr(this.svr_ip);
        // The port goes as a string with a "T:" prefix; for example, port 443 becomes "T:443".
        msg.putStr( "T:" + this.svr_port);
        msg.putInt(this.compress);
        msg.putInt(this.count);
    }

    @Override
    public String toString() {
        return "ProxyConnReq[svcid=" + this.svcid
                + ",svr=" + this.svr_name + "/" + this.svr_ip + ":" + this.svr_port + "]";
    }
}
