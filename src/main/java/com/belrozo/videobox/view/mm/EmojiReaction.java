package com.belrozo.videobox.view.mm;

/**
 * One emoji reaction under a message and how many people gave it.
 */
public class EmojiReaction {
    private final String emoji;
    private final int count;

    public EmojiReaction(String emoji, int count) {
        this.emoji = emoji;
        this.count = count;
    }

    public String getEmoji() {
        return emoji;
    }

    public int getCount() {
        return count;
    }
}
