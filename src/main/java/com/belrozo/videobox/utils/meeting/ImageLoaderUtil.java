package com.belrozo.videobox.utils.meeting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

/**
 * Loads pictures of an immersive layout into its render units.
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * Draws the picture of the file over the unit, stretched over its area; false when the file
     * is no picture.
     */
    public static boolean loadImage(@NonNull ZmBaseRenderUnit unit, @NonNull String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        ZmRenderUnitArea area = unit.getRenderUnitArea();
        unit.setImageFG(bitmap, new Rect(0, 0, area.getWidth(), area.getHeight()), 0);
        return true;
    }
}
