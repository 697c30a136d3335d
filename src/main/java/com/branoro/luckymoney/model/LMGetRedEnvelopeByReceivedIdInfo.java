package com.branoro.luckymoney.model;

/**
 * One page of the red packets received by the user.
 */
public class LMGetRedEnvelopeByReceivedIdInfo extends LMBase {

    private CommonListInfo<LMData> data;

    public CommonListInfo<LMData> getData() {
        return data;
    }
}
