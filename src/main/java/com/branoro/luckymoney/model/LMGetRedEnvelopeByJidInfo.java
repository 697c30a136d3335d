package com.branoro.luckymoney.model;

/**
 * One page of the red packets sent by the user.
 */
public class LMGetRedEnvelopeByJidInfo extends LMBase {

    private CommonListInfo<LMData> data;

    public CommonListInfo<LMData> getData() {
        return data;
    }
}
