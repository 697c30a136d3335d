/*
 * Converts between document units and screen pixels using shared static factors. setScale derives
 * the per-pixel factors from the display density and stores a zoom scale. Scaled conversions
 * divide each factor by that scale, so pixel sizes grow with zoom, while the default* methods use
 * the unscaled factors. Every result depends on the last setScale call; before any call, the
 * initial factors below apply.
 */
package com.lanrobex.office.wio.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class UnitUtils {

    /**
     * These initial values match setScale at 96 pixels per inch: 144 / 96 = 1.5, 1440 / 96 = 15
     * and 914400 / 96.
     */
    public static float sDefaultPointsPerPixel = 1.5f;
    public static float sDefaultTwipsPerPixel = 15f;
    public static float sDefaultEmusPerPixel = 914400f / 96f;
    public static float sScale = 1f;

    public static void cellPaddingsToPixels(Rect paddings, Rect pixelPaddings) {
        pixelPaddings.set(twipsToPixels(paddings.left),
                twipsToPixels(paddings.top),
                twipsToPixels(paddings.right),
                twipsToPixels(paddings.bottom));

    }

    public static int cellWidthToPixels(int twips) {
        return twipsToPixels(twips);
    }

    /**
     * pointsPerPixel is built from 72 * 2 units per inch. At density 1 and scale 1 the factor is
     * 144 / 160 = 0.9, so 24 becomes 27 pixels.
     */
    public static int textSizeToPixels(int hps) {
        return Math.round(hps / pointsPerPixel());
    }

    public static int tabWidthToPixels(int twips) {
        return twipsToPixels(twips);
    }

    public static int indentToPixels(int twips) {
        return twipsToPixels(twips);
    }

    public static int pixelsToIndent(int pixels) {
        return pixelToTwips(pixels);
    }

    public static int pixelsToimageSize(int pixels){
        return Math.round(pixels * emusPerPixel());
    }
    public static int pixelToTwips(int pixel){
        return Math.round((pixel * twipsPerPixel()));
    }
    public static int imageSizeToPixels(int emus) {
        return Math.round(emus / emusPerPixel());
    }

    /**
     * Uses the unscaled factor, so the result ignores sScale.
     */
    public static int defaultImageSizeToPixels(int emus) {
        return Math.round(emus / sDefaultEmusPerPixel);
    }

    public static int defaultPixelsToImageSize(int pixels) {
        return Math.round(pixels * sDefaultEmusPerPixel);
    }

    public static int paraSpacingBeforeAfterToPixels(int twips) {
        return twipsToPixels(twips);
    }

    public static int fixedLineSpacingToPixels(int twips) {
        return twipsToPixels(twips);
    }

    public static int drawingSizeToPixels(int size) {
        return Math.round(size / twipsPerPixel());
    }

    public static int rowHeightToPixels(int twips) {
        return twipsToPixels(twips);
    }

    public static int defaultTextSizeToPixels(int size) {
        return Math.round(size / sDefaultPointsPerPixel);
    }

    public static int defaultPixelsToTextSize(int size) {
        return Math.round(size * sDefaultPointsPerPixel);
    }

    /**
     * At density 2 and scale 1 the factor is 1440 / 320 = 4.5, so 1440 twips become 320 pixels. At
     * scale 2 the factor halves and the result doubles.
     */
    public static int twipsToPixels(int twips) {
        return Math.round(twips / twipsPerPixel());
    }

    public static float twipsPerPixel() {
        return sDefaultTwipsPerPixel / sScale;
    }

    public static float pointsPerPixel() {
        return sDefaultPointsPerPixel / sScale;
    }

    public static float emusPerPixel() {
        return sDefaultEmusPerPixel / sScale;
    }

    public static float getScale() {
        return sScale;
    }

    /**
     * Pixels per inch are taken as density * 160. At density 1.5 that is 240, which gives 1440 /
     * 240 = 6 twips per pixel.
     */
    public static void setScale(float scale, DisplayMetrics metrics) {
        sScale = scale;
        float dpi = metrics.ydpi;
        float pxPerInch = metrics.density * 160f;
        sDefaultPointsPerPixel = 72f * 2 / pxPerInch;
        sDefaultTwipsPerPixel = 1440f / pxPerInch;
        sDefaultEmusPerPixel = 914400f / pxPerInch;
    }

    /**
     * Type 3 divides by emusPerPixel and type 2 by twipsPerPixel, and any other type returns the
     * value unchanged. For type 4 the rounding happens before the integer division by 100000, so
     * the result is truncated. Example: 4500000 with a factor of 0.9 gives 5000000 / 100000 = 50.
     */
    public static long shapeUnitsToPixels(WidthProperty offset) {
        long value = offset.getValue();
        switch (offset.getType()) {
            case 3:
                return Math.round(value / emusPerPixel());
            case 4:
                return Math.round(value / pointsPerPixel()) / 100000;
            case 2:
                return Math.round(value / twipsPerPixel());
            default:
                return value;
        }
    }

    /**
     * Reverses shapeUnitsToPixels with the same type codes. Type 4 multiplies by 100000 before
     * rounding, and other types truncate pixels to a long.
     */
    public static long shapePixelsToUnits(int unitType, double pixels) {
        switch (unitType) {
            case 3:
                return Math.round(pixels * emusPerPixel());
            case 4:
                return Math.round(pixels * 100000 * pointsPerPixel());
            case 2:
                return Math.round(pixels * twipsPerPixel());
            default:
                return (long) pixels;
        }
    }

    /**
     * 240 units mean single spacing, so 360 gives 1.5.
     */
    public static float multiLineSpacingToMultiplier(int multiLine) {
        return multiLine / 240f;
    }

}
