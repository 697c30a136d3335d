package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The file messages of all my chats whose file name holds the search key.
 */
public class SearchFilesFragment extends SearchMessagesFragment {

    public SearchFilesFragment() {
    }

    public SearchFilesFragment(@Nullable String keyword) {
        super(keyword);
    }

    @Override
    protected boolean accept(MMMessageItem item, String key) {
        return item.fileName != null && item.fileName.toLowerCase(Locale.ROOT).contains(key);
    }
}
