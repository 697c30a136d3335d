/*
 * Groups eight optional layout parts: an around type, a wrapping side, four wrap distances and a
 * horizontal and a vertical position. equals compares all eight through Property.equal, and clone
 * makes a deep copy by cloning each non-null part and assembling the copies with the nested
 * Builder. The Builder holds the same eight parts, each setter returns the builder for chaining,
 * and build copies them into a new LayoutProperty; nothing is required, so an empty builder yields
 * an instance with every part null.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class LayoutProperty extends Property {

	public static final long serialVersionUID = -8143806386360231512L;
	
	/**
	 * Any of these parts may be null: clone skips a null part and toString prints it as null.
	 */
	public EnumProperty<ShapeAroundType> aroundType;
    public EnumProperty<TextWrappingSide> textWrappingSide;
    public WidthProperty wrapDistanceTop;
    public WidthProperty wrapDistanceBottom;
    public WidthProperty wrapDistanceLeft;
    public WidthProperty wrapDistanceRight;
    public HorizontalPositionProperty positionH;
    public VerticalPositionProperty positionV;
    
    
    /**
     * All eight parts must match under Property.equal, checked in declaration order and stopping
     * at the first mismatch; an object of any other type is unequal.
     */
    @Override
    public boolean equals( Property property ) {
        if ( property instanceof LayoutProperty ) {
            LayoutProperty that = (LayoutProperty) property;
            return (Property.equal(this.aroundType, that.aroundType)
	            && Property.equal(this.textWrappingSide, that.textWrappingSide)
	            && Property.equal(this.wrapDistanceTop, that.wrapDistanceTop)
	            && Property.equal(this.wrapDistanceBottom, that.wrapDistanceBottom)
	            && Property.equal(this.wrapDistanceLeft, that.wrapDistanceLeft)
	            && Property.equal(this.wrapDistanceRight, that.wrapDistanceRight)
	            && Property.equal(this.positionH, that.positionH)
	            && Property.equal(this.positionV, that.positionV));
        } else
            return false;
    }

	/**
	 * The getters return the stored references, not copies.
	 */
	public EnumProperty<ShapeAroundType> getAroundType() {
        return this.aroundType;
    }

    public HorizontalPositionProperty getPositionH() {
        return this.positionH;
    }

    public VerticalPositionProperty getPositionV() {
        return this.positionV;
    }

    public EnumProperty<TextWrappingSide> getTextWrappingSide() {
        return this.textWrappingSide;
    }

    public WidthProperty getWrapDistanceBottom() {
        return this.wrapDistanceBottom;
    }

    public WidthProperty getWrapDistanceLeft() {
        return this.wrapDistanceLeft;
    }

    public WidthProperty getWrapDistanceRight() {
        return this.wrapDistanceRight;
    }

    public WidthProperty getWrapDistanceTop() {
        return this.wrapDistanceTop;
    }

    /**
     * Nested positions print through their own toString, and null parts as null.
     */
    @Override
    public String toString() {
        return "LayoutProperty: [aroundType=" + this.aroundType + ", textWrappingSide=" + this.textWrappingSide
                + ", wrapDistanceTop=" + this.wrapDistanceTop + ", wrapDistanceBottom=" + this.wrapDistanceBottom
                + ", wrapDistanceLeft=" + this.wrapDistanceLeft + ", wrapDistanceRight=" + this.wrapDistanceRight
                + ", positionH=" + this.positionH + ", positionV=" + this.positionV + "]";
    }
    
    /**
     * Each present part is cloned before it is set, so the copy shares no part with this one;
     * positionH goes through HorizontalPositionProperty.clone, which in turn clones its own parts.
     * A null part is never set and stays null in the copy.
     */
    @Override
    public LayoutProperty clone() throws CloneNotSupportedException {
    	Builder b = new Builder();
    	if (this.aroundType != null)
    		b.setAroundType(this.aroundType.clone());
    	if (this.textWrappingSide != null)
    		b.setTextWrappingSide(this.textWrappingSide.clone());
    	if (this.wrapDistanceTop != null)
    		b.setWrapDistanceTop(this.wrapDistanceTop.clone());
    	if (this.wrapDistanceBottom != null)
    		b.setWrapDistanceBottom(this.wrapDistanceBottom.clone());
    	if (this.wrapDistanceLeft != null)
    		b.setWrapDistanceLeft(this.wrapDistanceLeft.clone());
    	if (this.wrapDistanceRight != null)
    		b.setWrapDistanceRight(this.wrapDistanceRight.clone());
    	if (this.positionH != null)
    		b.setPositionH(this.positionH.clone());
    	if (this.positionV != null)
    		b.setPositionV(this.positionV.clone());
    	return b.build();
    }

    /**
     * Builder for creating LayoutProperty instances.
     */
    static public class Builder {
        /**
         * These start null; build copies whatever is set here, and unset parts stay null.
         */
        public EnumProperty<ShapeAroundType> aroundType;
        public EnumProperty<TextWrappingSide> textWrappingSide;
        public WidthProperty wrapDistanceTop;
        public WidthProperty wrapDistanceBottom;
        public WidthProperty wrapDistanceLeft;
        public WidthProperty wrapDistanceRight;
        public HorizontalPositionProperty positionH;
        public VerticalPositionProperty positionV;

        public Builder() {
        }

        /**
         * build obtains its instance here, so a Builder subclass can override this to return a
         * subclass of LayoutProperty.
         */
        public LayoutProperty createLayoutProperty() {
        	return new LayoutProperty();
        }
        
        /**
         * References are copied as they are, not cloned, and the builder is not reset, so building
         * twice yields two objects sharing the same part instances.
         */
        public LayoutProperty build() {
        	LayoutProperty layoutProp = createLayoutProperty();
            layoutProp.aroundType = aroundType;
            layoutProp.textWrappingSide = textWrappingSide;
            layoutProp.wrapDistanceTop = wrapDistanceTop;
            layoutProp.wrapDistanceBottom = wrapDistanceBottom;
            layoutProp.wrapDistanceLeft = wrapDistanceLeft;
            layoutProp.wrapDistanceRight = wrapDistanceRight;
            layoutProp.positionH = positionH;
            layoutProp.positionV = positionV;
            return  layoutProp;
        }

        /**
         * Each setter overwrites the stored part, takes null to clear it, and returns this builder
         * for chaining.
         */
        public Builder setAroundType(EnumProperty<ShapeAroundType> aroundType) {
            this.aroundType = aroundType;
            return this;
        }

        public Builder setPositionH(HorizontalPositionProperty Position) {
            this.positionH = Position;
            return this;
        }

        public Builder setPositionV(VerticalPositionProperty positionV) {
            this.positionV = positionV;
            return this;
        }

        public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
            this.textWrappingSide = textWrappingSide;
            return this;
        }

        public Builder setWrapDistanceBottom(WidthProperty wrapDistanceBottom) {
            this.wrapDistanceBottom = wrapDistanceBottom;
            return this;
        }

        public Builder setWrapDistanceLeft(WidthProperty wrapDistanceLeft) {
            this.wrapDistanceLeft = wrapDistanceLeft;
            return this;
        }

        public Builder setWrapDistanceRight(WidthProperty wrapDistanceRight) {
            this.wrapDistanceRight = wrapDistanceRight;
            return this;
        }

        public Builder setWrapDistanceTop(WidthProperty wrapDistanceTop) {
            this.wrapDistanceTop = wrapDistanceTop;
            return this;
        }
    }

}
