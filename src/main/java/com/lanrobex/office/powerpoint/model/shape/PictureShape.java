/*
 * A shape whose image is a BlipFill given to the constructor, with a crop lock and a
 * relative-resize preference. The Builder requires the blip: createShape throws when it is missing
 * and otherwise passes it to the constructor. build then copies lockCrop and preferRelativeResize
 * onto the shape. Background fill is refused on both sides: isUseBackgourdFill is final and
 * returns false, and the builder's setUseBackgroudFill throws UnsupportedOperationException.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;

/**
 *
 * 图片类形状.
 */
public class PictureShape extends SimpleShape {

    public boolean lockCrop;
    public FillProperty.BlipFill blipFill;
    public boolean preferRelativeResize;

    public PictureShape(PPTContext context, Key ID, String name, FillProperty.BlipFill blipFill) {
        super(context, ID, name);
        this.blipFill = blipFill;
    }

    /**
     * Returns the inverse of lockCrop, so a shape built with noCrop(true) reports false.
     */
    public boolean canCrop() {
        return !lockCrop;
    }

    public void disableCrop() {
        this.lockCrop = true;
    }

    public void enableCrop() {
        this.lockCrop = false;
    }

    @Nonnull
    public FillProperty.BlipFill getBlipFill() {
        return blipFill;
    }

    public boolean isPreferRelativeResize() {
        return preferRelativeResize;
    }

    public void setPreferRelativeResize(boolean preferRelativeResize) {
        this.preferRelativeResize = preferRelativeResize;
    }

    @Override
    public final boolean isUseBackgourdFill() {
        // 背景填充不适用于图片类.
        return false;
    }

    public static class Builder extends SimpleShape.Builder<PictureShape> {

        public boolean lockCrop = false;
        public FillProperty.BlipFill blipFill;
        /**
         * A built picture prefers relative resize unless told otherwise, while one made only with
         * the constructor starts with the Java default false.
         */
        public boolean preferRelativeResize = true;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public Builder noCrop(boolean noCrop) {
            this.lockCrop = noCrop;
            return this;
        }

        public Builder preferRelativeResize(boolean preferRelativeResize) {
            this.preferRelativeResize = preferRelativeResize;
            return this;
        }

        public Builder setBlipFill(FillProperty.BlipFill blipFill) {
            this.blipFill = blipFill;
            return this;
        }

        @Override
        public Builder setUseBackgroudFill(boolean useBackgourd) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PictureShape build(PPTContext context) {
            // blipFill is not copied here because createShape already passed it to the
            // constructor.
            PictureShape shape = super.build(context);
            shape.lockCrop = lockCrop;
            shape.preferRelativeResize = this.preferRelativeResize;
            return shape;
        }

        @Override
        public PictureShape createShape(PPTContext context, Key ID, String name) {
            if (blipFill == null) {
                throw new RuntimeException("Must have picture blip");
            }
            return new PictureShape(context, ID, name, blipFill);
        }

    }

}
