package com.branoro.luckymoney.model;

import java.io.Serializable;

/**
 * The answer to a payment request: the payment page (url) and the parameters to post to it.
 */
public class RedpackPayInfo extends LMBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String url;
        private String param;

        public String getUrl() {
            return url;
        }

        public String getParam() {
            return param;
        }
    }
}
