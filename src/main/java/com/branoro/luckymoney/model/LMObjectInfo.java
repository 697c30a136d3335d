package com.branoro.luckymoney.model;

/**
 * An answer carrying one object.
 */
public class LMObjectInfo<T> extends LMBase {

    private T data;

    public T getData() {
        return data;
    }
}
