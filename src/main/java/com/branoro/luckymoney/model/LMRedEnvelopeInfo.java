package com.branoro.luckymoney.model;

/**
 * The answer about one red packet (created, or asked for with its shares).
 */
public class LMRedEnvelopeInfo extends LMBase {

    private LMData data;

    public LMData getData() {
        return data;
    }
}
