/*
 * Forwards every GraphicsContext call unchanged to the base context, so a subclass can override a
 * few conversions and inherit the rest. The base field is public and can be reassigned; results
 * follow whichever context it holds at call time. setScale changes the base itself, so every other
 * holder of that base sees the new scale.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.InternalTypefaceProvider;

public class GraphicsContextWrapper implements GraphicsContext {

    /**
     * Must be non-null before any call, since each method dereferences it.
     */
    public GraphicsContext base;

    public GraphicsContextWrapper(GraphicsContext base) {
        this.base = base;
    }

    @Override
    public float getDisplayDPI() {
        return base.getDisplayDPI();
    }

    @Override
    public float getDisplayXDPI() {
        return base.getDisplayXDPI();
    }

    @Override
    public float getDisplayYDPI() {
        return base.getDisplayYDPI();
    }

    @Override
    public int getEMUSInPixel(float pixel) {
        return base.getEMUSInPixel(pixel);
    }

    /**
     * Returns the base's Font, so style changes made through it affect the base too.
     */
    @Override
    public Font getFont() {
        return base.getFont();
    }

    @Override
    public float getPixelInEMUS(int emu) {
        return base.getPixelInEMUS(emu);
    }

    @Override
    public float getPixelInPoint(int point) {
        return base.getPixelInPoint(point);
    }

    @Override
    public float getScale() {
        return base.getScale();
    }

    @Override
    public float getScreenDPI() {
        return base.getScreenDPI();
    }

    @Override
    public float getScreenPixelInEMUS(int emu) {
        return base.getScreenPixelInEMUS(emu);
    }

    @Override
    public float getScreenXDPI() {
        return base.getScreenXDPI();
    }

    @Override
    public float getScreenYDPI() {
        return base.getScreenYDPI();
    }

    @Override
    public Typeface loadTypeface(String name) {
        return base.loadTypeface(name);
    }

    @Override
    public Typeface loadTypeface(InternalTypefaceProvider.InternalTypeface iType) {
        return base.loadTypeface(iType);
    }

    @Override
    public void setScale(float scale) {
        base.setScale(scale);
    }

    @Override
    public float getPixelInEMUS(long emu) {
        return base.getPixelInEMUS(emu);
    }

    @Override
    public float getScreenPixelInEMUS(long emu) {
        return base.getScreenPixelInEMUS(emu);
    }

    @Override
    @Deprecated
    public float getPixelInEMUSExtract(int emu) {
        return base.getPixelInEMUSExtract(emu);
    }
}
