package com.belrozo.videobox.view.mm;

/**
 * Told when a list's results became empty or not, so that its screen can show or hide its empty
 * panel.
 */
public interface EmptyViewUpdateListener {
    void onUpdateEmptyView(boolean empty);
}
