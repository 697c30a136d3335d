package com.branoro.luckymoney.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One share taken of a red packet: who took it, how much, when, and whether it was the largest.
 */
public class RedEnvelopeDtlsList implements Serializable {

    private String jid;
    private BigDecimal splitAmount = BigDecimal.ZERO;
    private String createTime;
    private boolean isBestLuck;

    public String getJid() {
        return jid;
    }

    public BigDecimal getSplitAmount() {
        return splitAmount == null ? BigDecimal.ZERO : splitAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isBestLuck() {
        return isBestLuck;
    }
}
