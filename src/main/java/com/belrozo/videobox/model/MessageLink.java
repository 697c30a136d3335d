package com.belrozo.videobox.model;

/**
 * A link found in a message's text: its address and the text shown for it.
 */
public class MessageLink {
    private final String url;
    private final String title;

    public MessageLink(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
