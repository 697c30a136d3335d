package com.belrozo.videobox.confapp;

import java.io.Serializable;

/**
 * A disclaimer the account's administrator set: where it is shown (1 before sign-in, 2 before
 * joining a meeting), its title and its text (HTML).
 */
public class CustomizeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_LOGIN_DISCLAIMER = 1;
    public static final int TYPE_JOIN_MEETING_DISCLAIMER = 2;

    public int type;
    private final String title;
    private final String description;

    public CustomizeInfo(int type, String title, String description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
