/*
 * Contract for persisting stickers and sticker packages in batches: save, update and delete each
 * take a non-null list, for stickers and packages alike.
 */
package app.sticker.listener;

import androidx.annotation.NonNull;

import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;

import java.util.List;

public interface StickerStore {
    void saveStickers(@NonNull List<Sticker> stickerList);
    void updateStickers(@NonNull List<Sticker> stickerList);
    void deleteStickers(@NonNull List<Sticker> stickerList);
    void savePackages(@NonNull List<StickerPackage> packageList);
    void updatePackages(@NonNull List<StickerPackage> packageList);
    void deletePackages(@NonNull List<StickerPackage> packageList);
}
