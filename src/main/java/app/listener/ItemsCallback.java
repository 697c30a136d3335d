/*
 * Callback interface that delivers a non-null list of Item objects.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.drarezo.matisse.internal.entity.Item;

import java.util.List;

public interface ItemsCallback {
    void onItemsSelected(@NonNull List<Item> items);
}
