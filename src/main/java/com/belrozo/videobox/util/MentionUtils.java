package com.belrozo.videobox.util;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.view.mm.MMMessageItem;

/**
 * Helpers about what a message mentions: people and links.
 */
public final class MentionUtils {

    private MentionUtils() {
    }

    /** The addresses of the preview images of the links in a message, in the order they came. */
    public static List<String> getImageUrls(MMMessageItem item) {
        List<String> urls = new ArrayList<>();
        if (item == null || item.linkPreviews == null) {
            return urls;
        }
        for (String url : item.linkPreviews) {
            if (url != null && !url.isEmpty() && !urls.contains(url)) {
                urls.add(url);
            }
        }
        return urls;
    }
}
