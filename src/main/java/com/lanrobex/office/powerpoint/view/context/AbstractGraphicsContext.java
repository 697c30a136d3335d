/*
 * Holds a device's real dots-per-inch and a zoomed display copy, and converts EMU and point sizes
 * to pixels against one or the other. The constructor reads both from the Android display metrics
 * with scale 1. setScale rescales the display values from the real ones, so display-based
 * conversions follow the zoom while screen-based ones stay at device density. Subclasses supply
 * the font and loading a typeface by name.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.Units;

import javax.annotation.Nonnull;

public abstract class AbstractGraphicsContext implements GraphicsContext {

    /**
     * Physical dots per inch on each axis, from DisplayMetrics xdpi and ydpi; realDpi takes
     * densityDpi, the density bucket, so it can differ from both.
     */
    public final float realXdpi;
    public final float realYdpi;
    public final float realDpi;
    /**
     * Zoomed copies of the real values; only the constructor and setScale write them.
     */
    public float displayXdpi;
    public float displayYdpi;
    public float displayDpi;
    public float scale;
    /**
     * When true, point sizes convert with the horizontal display dpi instead of displayDpi.
     */
    public boolean systemFontSizeEnabled = false;

    public AbstractGraphicsContext(@Nonnull Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        this.scale = 1.0f;

        this.realXdpi = metrics.xdpi;
        this.realYdpi = metrics.ydpi;
        this.realDpi = metrics.densityDpi;

        this.displayXdpi = this.realXdpi;
        this.displayYdpi = this.realYdpi;
        this.displayDpi = this.realDpi;
    }

    @Override
    public float getDisplayDPI() {
        return this.displayDpi;
    }

    @Override
    public float getDisplayXDPI() {
        return this.displayXdpi;
    }

    @Override
    public float getDisplayYDPI() {
        return this.displayYdpi;
    }

    @Override
    public int getEMUSInPixel(float pixel) {
        return Units.pxToEmus(pixel, this.displayDpi);
    }

    @Override
    public float getPixelInEMUS(int i) {
        return Units.emusToPx(i, this.displayDpi);
    }

    @Override
    public float getPixelInPoint(int i) {
        if(systemFontSizeEnabled) {
            return Units.pointToPx(i, this.displayXdpi);
        } else {
            return Units.pointToPx(i, this.displayDpi);
        }
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public float getScreenDPI() {
        return this.realDpi;
    }

    @Override
    public float getScreenPixelInEMUS(int i) {
        // Uses the unzoomed density, so the result ignores setScale.
        return Units.emusToPx(i, this.realDpi);
    }

    @Override
    public float getScreenXDPI() {
        return this.realXdpi;
    }

    @Override
    public float getScreenYDPI() {
        return this.realYdpi;
    }

    @Override
    public Typeface loadTypeface(InternalTypefaceProvider.InternalTypeface iType) {
        // Resolves through the name-based overload the subclass provides.
        return loadTypeface(iType.getTypefaceName());
    }

    @Override
    public void setScale(float s) {
        this.scale = s;
        // Each display value is derived from the real one, not the previous display one, so
        // repeated calls don't compound: realDpi 320 with scale 1.5 gives 480, and a later
        // setScale(1) returns to 320.
        this.displayDpi = this.realDpi * s;
        this.displayXdpi = this.realXdpi * s;
        this.displayYdpi = this.realYdpi * s;
    }

    @Override
    public float getPixelInEMUS(long emus) {
        return Units.emusToPx(emus, this.displayDpi);
    }

    @Override
    public float getScreenPixelInEMUS(long emus) {
        return Units.emusToPx(emus, this.realDpi);
    }

    @Override
    @Deprecated
    public float getPixelInEMUSExtract(int i) {
        return Units.emusToPx(i, this.displayDpi);
    }
}
