package com.branoro.luckymoney.model;

/**
 * An answer carrying one page of rows.
 */
public class LMListInfo<T> extends LMBase {

    private CommonListInfo<T> data;

    public CommonListInfo<T> getData() {
        return data;
    }
}
