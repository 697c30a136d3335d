/*
 * Holds the reply to a QR-code authentication call: after SPRESTRsp.parse fills the bundle and
 * removes status and message, onParsed copies five string fields out of it, each becoming an empty
 * string when its key is missing.
 */
package com.garvira.sportal.entry;

public class SPAuthQRCodeInfo extends SPRESTRsp {
    public static final long serialVersionUID = -5807449237574314429L;
    public String sid;
    public String qrcode_data;
    public String qrcode_url;
    public String token;
    public String uid;

    @Override
    public void onParsed() {
        this.sid          = data.getStr("sid");
        this.qrcode_data  = data.getStr("qrcode_data");
        this.qrcode_url   = data.getStr("qrcode_url");
        this.token        = data.getStr("token");
        this.uid          = data.getStr("uid");
    }

}
