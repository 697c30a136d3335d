package com.drarezo.session.chat;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One entry of the chat's "more" panel: its name, its icon and its type number, which is also its
 * place in the panel (entries sort by it).
 */
public class ChatExt implements Comparable<ChatExt> {

    @StringRes
    public final int nameRes;
    @DrawableRes
    public final int iconRes;
    public final int type;

    public ChatExt(@StringRes int nameRes, @DrawableRes int iconRes, int type) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.type = type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    @Override
    public int compareTo(ChatExt other) {
        return Integer.compare(type, other.type);
    }
}
