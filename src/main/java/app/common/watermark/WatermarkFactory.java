package app.common.watermark;

/**
 * The watermark builder of common.watermark.util.WatermarkFactory, under the name this package's callers use.
 */
public final class WatermarkFactory extends common.watermark.util.WatermarkFactory {

    private WatermarkFactory() {
    }

    /** Same as createWaterDrawable: the watermark drawable of the user. */
    public static android.graphics.drawable.Drawable createDrawable(android.content.Context context, String uid, String name) {
        return createWaterDrawable(context, uid, name);
    }
}
