/*
 * Callback contract for gallery items: set, clear or refresh the item list, and look up an item's
 * title, the item index at a point, and an item's bounds.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * gallery item 提供者 回调接口
 */
public interface GalleryItemProvider {

    void refresh();

    void setItems(List<Integer> objs);

    void clear();

    @NonNull
    CharSequence getItemTitle(int index);

    int getItemIndexAt(float dx, float dy);

    @NonNull
    Rect getItemBounds(int itemIndex);
}
