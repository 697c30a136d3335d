/*
 * An abstract base shape holding an identity Key and name, a transform, placeholder properties,
 * hyperlinks and several lock flags plus a hidden flag. Each flag has lock and unlock setters and
 * a query method that usually returns the flag's inverse. Builder<T> is a template. Its build
 * calls the abstract createShape to make the concrete type and then copies the common settings.
 * Subclass builders override build by calling super.build first and then copying their own fields.
 * Whether a shape is a placeholder depends only on placeHolder being non-null, and canGroup and
 * getPlaceHolderInfo rely on that.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.model.IShape;
import com.lanrobex.office.powerpoint.properties.HyperlinkProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import com.google.common.base.Preconditions;
/**
 *
 * 形状基类.
 */
@NotThreadSafe
public abstract class Shape implements IShape {
    public Key ID;
    public String name;
    public TransformComponent transform;
    public boolean lockAspectRatio;
    public boolean lockPosition;
    public boolean lockSize;
    public boolean lockSelection;
    public boolean lockGroup;
    public boolean hidden;

    /**
     * Null means not a placeholder; isPlaceHolder tests exactly this unless a subclass overrides
     * it.
     */
    public PlaceHolderProperties placeHolder;
    public HyperlinkProperties clickHyperlink;
    public HyperlinkProperties mouseOverHyperlink;
    public PPTContext context;

    /**
     * lockSelection, lockGroup and transform are not set here. The two flags keep the Java default
     * false, and transform stays null until Builder.build assigns it.
     */
    public Shape(PPTContext context, Key ID, String name) {
        this.context = context;
        this.ID = ID;
        this.name = name;
        this.lockAspectRatio = false;
        this.lockPosition = false;
        this.lockSize = false;
        this.hidden = false;
    }

    /**
     * True only when lockGroup is off and the shape is not a placeholder. For example, an unlocked
     * shape with placeholder properties still returns false.
     */
    public boolean canGroup() {
        return !(this.lockGroup) && !this.isPlaceHolder();
    }

    public Key getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    @Nonnull
    public PlaceHolderPropertiesGetter getPlaceHolderInfo() {
        return new PlaceHolderPropertiesGetter(Preconditions.checkNotNull(placeHolder));
    }

    @Nonnull
    public TransformComponent getTransformProperties() {
        return transform;
    }

    public void hide() {
        this.hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLockAspectRatio() {
        return lockAspectRatio;
    }

    public boolean isMoveable() {
        return !lockPosition;
    }

    public boolean isPlaceHolder() {
        return placeHolder != null;
    }

    public boolean isResizable() {
        return !lockSize;
    }

    public boolean isSelectable() {
        return !lockSelection;
    }

    public void lockAspectRatio() {
        this.lockAspectRatio = true;
    }

    public void lockGroup() {
        this.lockGroup = true;
    }

    public void lockPosition() {
        this.lockPosition = true;
    }

    public void lockSelection() {
        this.lockSelection = true;
    }

    public void lockSize() {
        this.lockSize = true;
    }

    /**
     *
     * 显示此形状.
     */
    public void show() {
        this.hidden = false;
    }

    @Override
    public String toString() {
        return "Shape [ID=" + ID + ", name=" + name + "]";
    }

    /**
     *
     * 解除长宽比例锁定.
     */
    public void unlockAspectRatio() {
        this.lockAspectRatio = false;
    }

    public void unlockGroup() {
        this.lockGroup = false;
    }

    public void unlockPosition() {
        this.lockPosition = false;
    }

    public void unlockSelection() {
        this.lockSelection = false;
    }

    public void unlockSize() {
        this.lockSize = false;
    }

    public abstract static class Builder<T extends Shape> {

        public Key ID;
        public String name;
        public TransformComponent xfrm;
        public boolean lockAspectRatio;
        public boolean lockPosition;
        public boolean lockSize;
        public boolean lockSelection;
        public boolean lockGroup;
        public boolean hidden;
        public PlaceHolderProperties placeHolder;
        public HyperlinkProperties onMouseClick;
        public HyperlinkProperties onMouseOver;
        public Builder(Key ID, String name) {
            this.ID = ID;
            this.name = name;
            this.lockAspectRatio = false;
            this.lockPosition = false;
            this.lockSize = false;
            this.lockSelection = false;
            this.lockGroup = false;
            hidden = false;
            // Each builder owns one TransformComponent, and build hands over that same instance,
            // so two shapes built from one builder share a transform.
            xfrm = new TransformComponent();
        }

        public T build(PPTContext context) {
            // The concrete type comes first so subclass builders can check their inputs and choose
            // a constructor; PictureShape.Builder, for example, rejects a missing blip here.
            T shape = createShape(context, ID, name);
            shape.transform = xfrm;
            // A non-null value here makes the built shape report isPlaceHolder true, which also
            // makes canGroup false.
            shape.placeHolder = placeHolder;
            shape.lockAspectRatio = lockAspectRatio;
            shape.lockPosition = lockPosition;
            shape.lockSize = lockSize;
            shape.lockSelection = lockSelection;
            shape.lockGroup = lockGroup;
            shape.hidden = hidden;
            return shape;
        }

        public abstract T createShape(PPTContext context, Key ID, String name);

        // 描述不会被保存.
        public Builder<T> description(String description){
            return this;
        }

        public Builder<T> hidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder<T> noChangeAspect(boolean lockAspectRatio) {
            this.lockAspectRatio = lockAspectRatio;
            return this;
        }

        public Builder<T> noGroup(boolean lockGroup) {
            this.lockGroup = lockGroup;
            return this;
        }

        public Builder<T> noMove(boolean lockPosition) {
            this.lockPosition = lockPosition;
            return this;
        }

        public Builder<T> noResize(boolean lockSize) {
            this.lockSize = lockSize;
            return this;
        }

        public Builder<T> noSlection(boolean lockSelection) {
            this.lockSelection = lockSelection;
            return this;
        }

        /**
         * Group and connection builders override this to throw, so only other shape types can
         * become placeholders.
         */
        public Builder<T> setPlaceHolder(PlaceHolderProperties placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * Replaces the default TransformComponent, and build passes this instance to the shape as
         * is.
         */
        public Builder<T> setTransform(TransformComponent transform) {
            this.xfrm = transform;
            return this;
        }

    }

}
