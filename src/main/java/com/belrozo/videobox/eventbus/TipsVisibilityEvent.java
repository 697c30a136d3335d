package com.belrozo.videobox.eventbus;

/**
 * Posted on the event bus when a kind of tip is to be shown or hidden (type 5: the tips of the
 * contact search).
 */
public class TipsVisibilityEvent {

    public final int type;
    public final boolean visible;

    public TipsVisibilityEvent(int type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }
}
