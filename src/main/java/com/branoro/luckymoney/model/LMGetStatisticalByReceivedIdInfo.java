package com.branoro.luckymoney.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The totals of a user's red packets in a year: amount, count and (received) best-luck count.
 */
public class LMGetStatisticalByReceivedIdInfo extends LMBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private BigDecimal totalAmount = BigDecimal.ZERO;
        private int quantity;
        private int bestLuckQuantity;

        public BigDecimal getTotalAmount() {
            return totalAmount == null ? BigDecimal.ZERO : totalAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getBestLuckQuantity() {
            return bestLuckQuantity;
        }
    }
}
