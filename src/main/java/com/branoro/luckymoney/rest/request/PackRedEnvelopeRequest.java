package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of a new red packet: sender, receiver(s), greeting, count, amounts, type, cover; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class PackRedEnvelopeRequest implements Serializable {

    private String jid;
    private String received_id;
    private String received_ids;
    private String message;
    private String quantity;
    private String total_amount;
    private String unit_amount;
    private String type;
    private String redCoverUrl;
    private String src;
    private String accessToken;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getReceived_id() {
        return received_id;
    }

    public void setReceived_id(String received_id) {
        this.received_id = received_id;
    }

    public String getReceived_ids() {
        return received_ids;
    }

    public void setReceived_ids(String received_ids) {
        this.received_ids = received_ids;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getUnit_amount() {
        return unit_amount;
    }

    public void setUnit_amount(String unit_amount) {
        this.unit_amount = unit_amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public void setRedCoverUrl(String redCoverUrl) {
        this.redCoverUrl = redCoverUrl;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
