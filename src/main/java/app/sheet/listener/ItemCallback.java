/*
 * Extends ItemListener with a notice when a view holder is recycled.
 */
package app.sheet.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemCallback extends ItemListener {
    void onItemRecycled(RecyclerView.ViewHolder holder);
}
