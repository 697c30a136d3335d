package com.branoro.luckymoney.model;

import java.io.Serializable;

/**
 * A red-packet cover: its code, name, the top image shown on the packet and the full image.
 */
public class LMCoverInfo implements Serializable {

    private String code;
    private String name;
    private String topUrl;
    private String coverFullUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public String getCoverFullUrl() {
        return coverFullUrl;
    }
}
