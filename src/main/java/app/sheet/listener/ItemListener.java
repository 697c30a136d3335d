/*
 * Receives a notice each time a view holder is bound.
 */
package app.sheet.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemListener {
    void onItemBound(RecyclerView.ViewHolder holder);
}
