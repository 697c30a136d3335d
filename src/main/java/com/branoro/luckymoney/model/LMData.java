package com.branoro.luckymoney.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A red packet as the service describes it: who sent it (jid), its type, amounts and counts, its
 * greeting and cover, and, for the current user, the share taken (mySplitAmount).
 */
public class LMData implements Serializable {

    private int rid;
    /** The record of this sending (given back when the packet is made). */
    private int sendRecordId;
    private String jid;
    private int type;
    private String message;
    private String redCoverUrl;
    private String createTime;
    /** The receivers of a directional packet, comma separated. */
    private String sendee;
    private int quantity;
    private int receivedCount;
    /** 0 once the packet has expired. */
    private int expired;
    private boolean isSplitOver;
    /** How long the packet took to be emptied, in milliseconds. */
    private long duration;
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private BigDecimal unitAmount = BigDecimal.ZERO;
    private BigDecimal splitAmount = BigDecimal.ZERO;
    private BigDecimal mySplitAmount = BigDecimal.ZERO;
    /** The page of shares taken (rows of {@link RedEnvelopeDtlsList}). */
    private CommonListInfo<RedEnvelopeDtlsList> redEnvelopeDtls;

    public int getRid() {
        return rid;
    }

    public int getSendRecordId() {
        return sendRecordId;
    }

    public String getJid() {
        return jid;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSendee() {
        return sendee == null ? "" : sendee;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public int getExpired() {
        return expired;
    }

    public boolean isSplitOver() {
        return isSplitOver;
    }

    public long getDuration() {
        return duration;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount == null ? BigDecimal.ZERO : totalAmount;
    }

    public BigDecimal getUnitAmount() {
        return unitAmount == null ? BigDecimal.ZERO : unitAmount;
    }

    public BigDecimal getSplitAmount() {
        return splitAmount == null ? BigDecimal.ZERO : splitAmount;
    }

    public BigDecimal getMySplitAmount() {
        return mySplitAmount == null ? BigDecimal.ZERO : mySplitAmount;
    }

    public CommonListInfo<RedEnvelopeDtlsList> getRedEnvelopeDtls() {
        return redEnvelopeDtls;
    }
}
