package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Base for the ways a shape can sit among text. Each nested final subclass passes a fixed
 * aroundType up from its constructor, so the mode is carried both by the Java type and by the enum
 * value. Positions and wrapping side are read through the abstract getters, so callers need not
 * know which subclass they hold.
 */
public abstract class WrapProperty extends Property {

    /**
     * Part of the serialized form. Changing it makes instances serialized earlier unreadable. Each
     * nested class has its own value under the same rule.
     */
    public static final long serialVersionUID = -4340628924176120026L;

    /**
     * Text wrapping style used around the shape.
     */
    public EnumProperty<ShapeAroundType> aroundType;

    public WrapProperty(EnumProperty<ShapeAroundType> aroundType) {
        this.aroundType = aroundType;
    }

    /**
     * Leaves aroundType null. No subclass in this file uses it, and equals needs aroundType
     * assigned before it is called.
     */
    public WrapProperty() {
    }

    /**
     * Subclasses copy through their own Builder instead of Object.clone. Each copy therefore gets
     * a fresh aroundType from its constructor and clones of every non-null field.
     */
    @Override
    public abstract WrapProperty clone() throws CloneNotSupportedException;

    /**
     * Matches any WrapProperty with an equal aroundType, whatever its subclass. Each subclass
     * checks its own type before delegating here, so a WrapSquare never equals a WrapTight by this
     * path. aroundType must be non-null on this instance when this is called; every concrete
     * subclass guarantees that through its constructor.
     */
    @Override
    public boolean equals(Property otherRawProperty) {
        if (otherRawProperty instanceof WrapProperty) {
            WrapProperty otherProperty = (WrapProperty) otherRawProperty;
            if (aroundType.equals(otherProperty.aroundType)) {
                return true;
            }
        }
        return false;
    }

    public EnumProperty<ShapeAroundType> getAroundType() {
        return aroundType;
    }

    /**
     * Square, Through and Tight report the stored side, or Both when none was set. Inline,
     * FloatOverText, LineInTextBelow and TopAndBottom always report Nil.
     */
    public abstract TextWrappingSide getTextWrappingSide();

    /**
     * Available only in floating state.
     */
    public abstract HorizontalPositionProperty getPositionH();

    /**
     * Available only in floating state.
     */
    public abstract VerticalPositionProperty getPositionV();

    @Override
    public String toString() {
        return "aroundType=" + aroundType;
    }

    /**
     * Floating mode that carries only the two positions. Both fields are public and may be null:
     * clone keeps a null as null, but equals needs both set on this instance.
     */
    public static final class WrapFloatOverText extends WrapProperty {
        public static class Builder {

            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * Copies references, not values. The new instance shares its position objects with
             * this builder, and a builder reused after build hands the same objects to every
             * instance it makes.
             */
            public WrapFloatOverText build() {
                final WrapFloatOverText value = createWrapFloatOverText();
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            /**
             * build() gets its instance here, so aroundType is already set by the constructor
             * before the fields are copied in.
             */
            public WrapFloatOverText createWrapFloatOverText() {
                return new WrapFloatOverText();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

        }

        public static final long serialVersionUID = -102371539324779184L;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapFloatOverText() {
            super(EnumProperty.create(ShapeAroundType.FloatOverText));
        }

        /**
         * A position is cloned only when non-null. A null one is skipped, so the builder field
         * stays null and the copy holds null in the same place.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapFloatOverText.Builder builder = new WrapFloatOverText.Builder();
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * Checks the type first, then aroundType through the base class, then both positions.
         * positionH and positionV of this instance must be non-null when called, because their
         * equals is invoked directly.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapFloatOverText) {
                if (super.equals(otherRawProperty)) {
                    WrapFloatOverText otherProperty = (WrapFloatOverText) otherRawProperty;
                    if (positionH.equals(otherProperty.positionH) && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * This mode never has a wrapping side, whatever the positions hold.
         */
        @Override
        public TextWrappingSide getTextWrappingSide() {
            return TextWrappingSide.Nil;
        }

        @Override
        public String toString() {
            return "WrapFloatOverText: [" + super.toString() + ", positionH=" + positionH + ", positionV=" + positionV + "]";
        }
    }

    /**
     * Inline mode has no state beyond aroundType. clone therefore just makes a new instance, and
     * equals reduces to the type check plus aroundType.
     */
    public static final class WrapInline extends WrapProperty {

        public static final long serialVersionUID = 8264401146593836288L;

        public WrapInline() {
            super(EnumProperty.create(ShapeAroundType.Inline));
        }

        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            return new WrapInline();
        }

        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapInline) {
                return super.equals(otherRawProperty);
            }
            return false;
        }

        @Override
        public TextWrappingSide getTextWrappingSide() {
            return TextWrappingSide.Nil;
        }

        @Override
        public String toString() {
            return "WrapInline: [" + super.toString() + "]";
        }

        /**
         * Always null. The base class documents positions as available only in floating state, so
         * callers must check for null before using them.
         */
        @Override
        public HorizontalPositionProperty getPositionH() {
            return null;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return null;
        }

    }

    /**
     * Same field set as WrapFloatOverText under its own type. The two never compare equal, because
     * each equals tests its own class before comparing fields.
     */
    public static final class WrapLineInTextBelow extends WrapProperty {
        public static class Builder {

            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * Same reference-copy rule as the other builders: no field is cloned or checked for
             * null here.
             */
            public WrapLineInTextBelow build() {
                final WrapLineInTextBelow value = createWrapLineInTextBelow();
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            public WrapLineInTextBelow createWrapLineInTextBelow() {
                return new WrapLineInTextBelow();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

        }

        public static final long serialVersionUID = -5634964678037356464L;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapLineInTextBelow() {
            super(EnumProperty.create(ShapeAroundType.LineInTextBelow));
        }

        /**
         * Positions are cloned only when non-null, so a copy keeps the same unset fields as the
         * original.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapLineInTextBelow.Builder builder = new WrapLineInTextBelow.Builder();
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * positionH and positionV of this instance must be non-null when called. The type check
         * comes first, so a WrapFloatOverText with the same positions is never equal.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapLineInTextBelow) {
                if (super.equals(otherRawProperty)) {
                    WrapLineInTextBelow otherProperty = (WrapLineInTextBelow) otherRawProperty;
                    if (positionH.equals(otherProperty.positionH) && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        @Override
        public TextWrappingSide getTextWrappingSide() {
            return TextWrappingSide.Nil;
        }

        @Override
        public String toString() {
            return "WrapLineInTextBelow: [" + super.toString() + "positionH=" + positionH + "positionV=" + positionV + "]";
        }
    }

    /**
     * Square mode keeps the wrapping side, all four distances and both positions. Any of them may
     * be null: getTextWrappingSide falls back to Both when the side is unset, but equals needs
     * every field of this instance set.
     */
    public static final class WrapSquare extends WrapProperty {

        public static class Builder {

            public EnumProperty<TextWrappingSide> textWrappingSide;
            public WidthProperty wrapDistanceTop;
            public WidthProperty wrapDistanceBottom;
            public WidthProperty wrapDistanceLeft;
            public WidthProperty wrapDistanceRight;
            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * Copies all seven references as they are, nulls included. Nothing is cloned, and the
             * builder and the instance share the objects.
             */
            public WrapSquare build() {
                final WrapSquare value = createWrapSquare();
                value.textWrappingSide = textWrappingSide;
                value.wrapDistanceTop = wrapDistanceTop;
                value.wrapDistanceBottom = wrapDistanceBottom;
                value.wrapDistanceLeft = wrapDistanceLeft;
                value.wrapDistanceRight = wrapDistanceRight;
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            /**
             * build() gets its instance here, so aroundType is fixed to Square before any field is
             * assigned.
             */
            public WrapSquare createWrapSquare() {
                return new WrapSquare();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

            /**
             * Side of the shape that text shall wrap around.
             *
             * @param textWrappingSide (TextWrappingSide)
             * @return this instance
             */
            public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
                this.textWrappingSide = textWrappingSide;
                return this;
            }

            /**
             * Minimum distance to be maintained between the bottom of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceBottom (WrapDistanceBottom)
             * @return this instance
             */
            public Builder setWrapDistanceBottom(WidthProperty wrapDistanceBottom) {
                this.wrapDistanceBottom = wrapDistanceBottom;
                return this;
            }

            /**
             * Minimum distance to be maintained between the left of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceLeft (WrapDistanceLeft)
             * @return this instance
             */
            public Builder setWrapDistanceLeft(WidthProperty wrapDistanceLeft) {
                this.wrapDistanceLeft = wrapDistanceLeft;
                return this;
            }

            /**
             * Minimum distance to be maintained between the right of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceRight (WrapDistanceRight)
             * @return this instance
             */
            public Builder setWrapDistanceRight(WidthProperty wrapDistanceRight) {
                this.wrapDistanceRight = wrapDistanceRight;
                return this;
            }

            /**
             * Minimum distance to be maintained between the top of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceTop (WrapDistanceTop)
             * @return this instance
             */
            public Builder setWrapDistanceTop(WidthProperty wrapDistanceTop) {
                this.wrapDistanceTop = wrapDistanceTop;
                return this;
            }

        }

        public static final long serialVersionUID = -714463132424385384L;

        /**
         * Side of the shape that text shall wrap around.
         */
        public EnumProperty<TextWrappingSide> textWrappingSide;

        /**
         * Minimum distance to be maintained between the bottom of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceBottom;

        /**
         * Minimum distance to be maintained between the left of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceLeft;

        /**
         * Minimum distance to be maintained between the right of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceRight;

        /**
         * Minimum distance to be maintained between the top of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceTop;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapSquare() {
            super(EnumProperty.create(ShapeAroundType.Square));
        }

        /**
         * Each of the seven fields is cloned only when non-null. The copy has nulls in exactly the
         * same places as the original and, for the set fields, holds clones rather than the
         * original objects.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapSquare.Builder builder = new WrapSquare.Builder();
            if (textWrappingSide != null) {
                builder.setTextWrappingSide(textWrappingSide.clone());
            }
            if (wrapDistanceTop != null) {
                builder.setWrapDistanceTop(wrapDistanceTop.clone());
            }
            if (wrapDistanceBottom != null) {
                builder.setWrapDistanceBottom(wrapDistanceBottom.clone());
            }
            if (wrapDistanceLeft != null) {
                builder.setWrapDistanceLeft(wrapDistanceLeft.clone());
            }
            if (wrapDistanceRight != null) {
                builder.setWrapDistanceRight(wrapDistanceRight.clone());
            }
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * Compares the side, then top, bottom, left and right distances, then both positions. Each
         * is called on this instance's field, so all seven must be non-null here.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapSquare) {
                if (super.equals(otherRawProperty)) {
                    WrapSquare otherProperty = (WrapSquare) otherRawProperty;
                    if (textWrappingSide.equals(otherProperty.textWrappingSide) && wrapDistanceTop.equals(otherProperty.wrapDistanceTop)
                            && wrapDistanceBottom.equals(otherProperty.wrapDistanceBottom) && wrapDistanceLeft.equals(otherProperty.wrapDistanceLeft)
                            && wrapDistanceRight.equals(otherProperty.wrapDistanceRight) && positionH.equals(otherProperty.positionH)
                            && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * Never returns null. An unset side is reported as Both, so callers can switch on the
         * result directly.
         */
        @Override
        public TextWrappingSide getTextWrappingSide() {
            if (textWrappingSide != null) {
                return textWrappingSide.getValue();
            }
            // return default value
            return TextWrappingSide.Both;
        }

        public WidthProperty getWrapDistanceBottom() {
            return wrapDistanceBottom;
        }

        public WidthProperty getWrapDistanceLeft() {
            return wrapDistanceLeft;
        }

        public WidthProperty getWrapDistanceRight() {
            return wrapDistanceRight;
        }

        public WidthProperty getWrapDistanceTop() {
            return wrapDistanceTop;
        }

        @Override
        public String toString() {
            return "WrapSquare: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceTop=" + wrapDistanceTop
                    + ", wrapDistanceBottom=" + wrapDistanceBottom + ", wrapDistanceLeft=" + wrapDistanceLeft + ", wrapDistanceRight="
                    + wrapDistanceRight + ", positionH=" + positionH + ", positionV=" + positionV + "]";
        }
    }

    /**
     * Through mode keeps only the left and right distances, the side and both positions; there are
     * no top or bottom distances. WrapTight has the same fields and is kept apart only by type and
     * aroundType.
     */
    public static final class WrapThrough extends WrapProperty {
        public static class Builder {

            public EnumProperty<TextWrappingSide> textWrappingSide;
            public WidthProperty wrapDistanceLeft;
            public WidthProperty wrapDistanceRight;
            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * References are copied unchanged, so the built instance and the builder share every
             * property object.
             */
            public WrapThrough build() {
                final WrapThrough value = createWrapThrough();
                value.textWrappingSide = textWrappingSide;
                value.wrapDistanceLeft = wrapDistanceLeft;
                value.wrapDistanceRight = wrapDistanceRight;
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            public WrapThrough createWrapThrough() {
                return new WrapThrough();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

            /**
             * Side of the shape that text shall wrap around.
             *
             * @param textWrappingSide (TextWrappingSide)
             * @return this instance
             */
            public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
                this.textWrappingSide = textWrappingSide;
                return this;
            }

            /**
             * Minimum distance to be maintained between the left of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceLeft (WrapDistanceLeft)
             * @return this instance
             */
            public Builder setWrapDistanceLeft(WidthProperty wrapDistanceLeft) {
                this.wrapDistanceLeft = wrapDistanceLeft;
                return this;
            }

            /**
             * Minimum distance to be maintained between the right of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceRight (WrapDistanceRight)
             * @return this instance
             */
            public Builder setWrapDistanceRight(WidthProperty wrapDistanceRight) {
                this.wrapDistanceRight = wrapDistanceRight;
                return this;
            }

        }

        public static final long serialVersionUID = -893552332134729301L;

        /**
         * Side of the shape that text shall wrap around.
         */
        public EnumProperty<TextWrappingSide> textWrappingSide;

        /**
         * Minimum distance to be maintained between the left of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceLeft;

        /**
         * Minimum distance to be maintained between the right of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceRight;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapThrough() {
            super(EnumProperty.create(ShapeAroundType.Through));
        }

        /**
         * Five fields, each cloned only when non-null. The copy matches the original's null
         * pattern.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapThrough.Builder builder = new WrapThrough.Builder();
            if (textWrappingSide != null) {
                builder.setTextWrappingSide(textWrappingSide.clone());
            }
            if (wrapDistanceLeft != null) {
                builder.setWrapDistanceLeft(wrapDistanceLeft.clone());
            }
            if (wrapDistanceRight != null) {
                builder.setWrapDistanceRight(wrapDistanceRight.clone());
            }
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * Every field of this instance must be non-null when called. A WrapTight with identical
         * fields is still not equal, because of the type check.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapThrough) {
                if (super.equals(otherRawProperty)) {
                    WrapThrough otherProperty = (WrapThrough) otherRawProperty;
                    if (textWrappingSide.equals(otherProperty.textWrappingSide) && wrapDistanceLeft.equals(otherProperty.wrapDistanceLeft)
                            && wrapDistanceRight.equals(otherProperty.wrapDistanceRight) && positionH.equals(otherProperty.positionH)
                            && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * An unset side is reported as Both, the same default as Square and Tight.
         */
        @Override
        public TextWrappingSide getTextWrappingSide() {
            if (textWrappingSide != null) {
                return textWrappingSide.getValue();
            }
            // return default value
            return TextWrappingSide.Both;
        }

        public WidthProperty getWrapDistanceLeft() {
            return wrapDistanceLeft;
        }

        public WidthProperty getWrapDistanceRight() {
            return wrapDistanceRight;
        }

        @Override
        public String toString() {
            return "WrapThrough: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceLeft=" + wrapDistanceLeft
                    + ", wrapDistanceRight=" + wrapDistanceRight + ", positionH=" + positionH + ", positionV=" + positionV + "]";
        }
    }

    /**
     * Tight mode has the same field set as WrapThrough. Only the type and aroundType tell the two
     * apart, both in equals and in the mode a caller reads.
     */
    public static final class WrapTight extends WrapProperty {
        public static class Builder {

            public EnumProperty<TextWrappingSide> textWrappingSide;
            public WidthProperty wrapDistanceLeft;
            public WidthProperty wrapDistanceRight;
            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * References are copied unchanged, so the builder and the instance share the objects.
             */
            public WrapTight build() {
                final WrapTight value = createWrapTight();
                value.textWrappingSide = textWrappingSide;
                value.wrapDistanceLeft = wrapDistanceLeft;
                value.wrapDistanceRight = wrapDistanceRight;
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            public WrapTight createWrapTight() {
                return new WrapTight();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

            /**
             * Side of the shape that text shall wrap around.
             *
             * @param textWrappingSide (TextWrappingSide)
             * @return this instance
             */
            public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
                this.textWrappingSide = textWrappingSide;
                return this;
            }

            /**
             * Minimum distance to be maintained between the left of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceLeft (WrapDistanceLeft)
             * @return this instance
             */
            public Builder setWrapDistanceLeft(WidthProperty wrapDistanceLeft) {
                this.wrapDistanceLeft = wrapDistanceLeft;
                return this;
            }

            /**
             * Minimum distance to be maintained between the right of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceRight (WrapDistanceRight)
             * @return this instance
             */
            public Builder setWrapDistanceRight(WidthProperty wrapDistanceRight) {
                this.wrapDistanceRight = wrapDistanceRight;
                return this;
            }

        }

        public static final long serialVersionUID = 783824454227522508L;

        /**
         * Side of the shape that text shall wrap around.
         */
        public EnumProperty<TextWrappingSide> textWrappingSide;

        /**
         * Minimum distance to be maintained between the left of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceLeft;

        /**
         * Minimum distance to be maintained between the right of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceRight;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapTight() {
            super(EnumProperty.create(ShapeAroundType.Tight));
        }

        /**
         * Five fields, each cloned only when non-null, so the copy keeps the original's unset
         * fields.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapTight.Builder builder = new WrapTight.Builder();
            if (textWrappingSide != null) {
                builder.setTextWrappingSide(textWrappingSide.clone());
            }
            if (wrapDistanceLeft != null) {
                builder.setWrapDistanceLeft(wrapDistanceLeft.clone());
            }
            if (wrapDistanceRight != null) {
                builder.setWrapDistanceRight(wrapDistanceRight.clone());
            }
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * Every field of this instance must be non-null when called. A WrapThrough never matches
         * because of the type check.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapTight) {
                if (super.equals(otherRawProperty)) {
                    WrapTight otherProperty = (WrapTight) otherRawProperty;
                    if (textWrappingSide.equals(otherProperty.textWrappingSide) && wrapDistanceLeft.equals(otherProperty.wrapDistanceLeft)
                            && wrapDistanceRight.equals(otherProperty.wrapDistanceRight) && positionH.equals(otherProperty.positionH)
                            && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * An unset side is reported as Both, so this never returns null.
         */
        @Override
        public TextWrappingSide getTextWrappingSide() {
            if (textWrappingSide != null) {
                return textWrappingSide.getValue();
            }
            // return default value
            return TextWrappingSide.Both;
        }

        public WidthProperty getWrapDistanceLeft() {
            return wrapDistanceLeft;
        }

        public WidthProperty getWrapDistanceRight() {
            return wrapDistanceRight;
        }

        @Override
        public String toString() {
            return "WrapTight: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceLeft=" + wrapDistanceLeft
                    + ", wrapDistanceRight=" + wrapDistanceRight + ", positionH=" + positionH + ", positionV=" + positionV + "]";
        }
    }

    /**
     * Top-and-bottom mode keeps only the top and bottom distances and the two positions. It has no
     * side field, so getTextWrappingSide is always Nil.
     */
    public static final class WrapTopAndBottom extends WrapProperty {
        public static class Builder {

            public WidthProperty wrapDistanceTop;
            public WidthProperty wrapDistanceBottom;
            public HorizontalPositionProperty positionH;
            public VerticalPositionProperty positionV;

            /**
             * References are copied unchanged; a builder reused after build shares its objects
             * with each instance.
             */
            public WrapTopAndBottom build() {
                final WrapTopAndBottom value = createWrapTopAndBottom();
                value.wrapDistanceTop = wrapDistanceTop;
                value.wrapDistanceBottom = wrapDistanceBottom;
                value.positionH = positionH;
                value.positionV = positionV;
                return value;
            }

            public WrapTopAndBottom createWrapTopAndBottom() {
                return new WrapTopAndBottom();
            }

            /**
             * Horizontal positioning definition: the amount that the wrapped shape is offset
             * horizontally in the word processing document.
             *
             * @param positionH (PositionH)
             * @return this instance
             */
            public Builder setPositionH(HorizontalPositionProperty positionH) {
                this.positionH = positionH;
                return this;
            }

            /**
             * Vertical positioning definition: the amount that the wrapped shape is offset
             * vertically in the word processing document.
             *
             * @param positionV (PositionV)
             * @return this instance
             */
            public Builder setPositionV(VerticalPositionProperty positionV) {
                this.positionV = positionV;
                return this;
            }

            /**
             * Minimum distance to be maintained between the bottom of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceBottom (WrapDistanceBottom)
             * @return this instance
             */
            public Builder setWrapDistanceBottom(WidthProperty wrapDistanceBottom) {
                this.wrapDistanceBottom = wrapDistanceBottom;
                return this;
            }

            /**
             * Minimum distance to be maintained between the top of the shape and the
             * surrounding text.
             *
             * @param wrapDistanceTop (WrapDistanceTop)
             * @return this instance
             */
            public Builder setWrapDistanceTop(WidthProperty wrapDistanceTop) {
                this.wrapDistanceTop = wrapDistanceTop;
                return this;
            }

        }

        public static final long serialVersionUID = 4897150745675365244L;

        /**
         * Minimum distance to be maintained between the bottom of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceBottom;

        /**
         * Minimum distance to be maintained between the top of the shape and the
         * surrounding text.
         */
        public WidthProperty wrapDistanceTop;

        /**
         * Horizontal positioning definition: the amount that the wrapped shape is offset
         * horizontally in the word processing document.
         */
        public HorizontalPositionProperty positionH;

        /**
         * Vertical positioning definition: the amount that the wrapped shape is offset
         * vertically in the word processing document.
         */
        public VerticalPositionProperty positionV;

        public WrapTopAndBottom() {
            super(EnumProperty.create(ShapeAroundType.TopAndBottom));
        }

        /**
         * Four fields, each cloned only when non-null, so the copy keeps the same null pattern.
         */
        @Override
        public WrapProperty clone() throws CloneNotSupportedException {
            WrapTopAndBottom.Builder builder = new WrapTopAndBottom.Builder();
            if (wrapDistanceTop != null) {
                builder.setWrapDistanceTop(wrapDistanceTop.clone());
            }
            if (wrapDistanceBottom != null) {
                builder.setWrapDistanceBottom(wrapDistanceBottom.clone());
            }
            if (positionH != null) {
                builder.setPositionH(positionH.clone());
            }
            if (positionV != null) {
                builder.setPositionV(positionV.clone());
            }
            return builder.build();
        }

        /**
         * Both distances and both positions of this instance must be non-null when called. The
         * type check comes first, so a WrapSquare with the same top and bottom values is never
         * equal.
         */
        @Override
        public boolean equals(Property otherRawProperty) {
            if (otherRawProperty instanceof WrapTopAndBottom) {
                if (super.equals(otherRawProperty)) {
                    WrapTopAndBottom otherProperty = (WrapTopAndBottom) otherRawProperty;
                    if (wrapDistanceTop.equals(otherProperty.wrapDistanceTop) && wrapDistanceBottom.equals(otherProperty.wrapDistanceBottom)
                            && positionH.equals(otherProperty.positionH) && positionV.equals(otherProperty.positionV)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
            return positionH;
        }

        @Override
        public VerticalPositionProperty getPositionV() {
            return positionV;
        }

        /**
         * Always Nil, since this mode has no side to store.
         */
        @Override
        public TextWrappingSide getTextWrappingSide() {
            return TextWrappingSide.Nil;
        }

        public WidthProperty getWrapDistanceBottom() {
            return wrapDistanceBottom;
        }

        public WidthProperty getWrapDistanceTop() {
            return wrapDistanceTop;
        }

        @Override
        public String toString() {
            return "WrapTopAndBottom: [" + super.toString() + ", wrapDistanceTop=" + wrapDistanceTop + ", wrapDistanceBottom=" + wrapDistanceBottom
                    + ", positionH=" + positionH + ", positionV=" + positionV + "]";
        }
    }
}
