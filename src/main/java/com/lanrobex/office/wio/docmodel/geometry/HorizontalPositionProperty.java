/*
 * Describes a horizontal position as three optional parts: an alignment, an offset width and what
 * the position is relative to. equals compares them part by part through Property.equal. Instances
 * are assembled by the nested Builder: its setters store parts, build copies them into a new
 * object, and clone rebuilds through a Builder from copies of the non-null parts.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class HorizontalPositionProperty extends Property {

	public static final long serialVersionUID = -679925455462068488L;
	
	public EnumProperty<HorizontalAlignment> align;
    public WidthProperty posOffset;
    public EnumProperty<HorizontalRelativePositioning> relativeFrom;

    /**
     * All three fields must match under Property.equal; an object of any other type is unequal.
     */
    @Override
    public boolean equals( Property property ) {

        if ( property instanceof HorizontalPositionProperty ) {
            HorizontalPositionProperty that = (HorizontalPositionProperty) property;
            return (Property.equal(this.align, that.align)
            	&& Property.equal(this.posOffset, that.posOffset)
            	&& Property.equal(this.relativeFrom, that.relativeFrom));
        } else
            return false;
    }

    public EnumProperty<HorizontalAlignment> getAlign() {
        return align;
    }

    public WidthProperty getPosOffset() {
        return posOffset;
    }

    public EnumProperty<HorizontalRelativePositioning> getRelativeFrom() {
        return relativeFrom;
    }

    @Override
    public String toString() {
        return "HorizontalPositionProperty: [align=" + align + ", posOffset=" + posOffset + ", relativeFrom="
                + relativeFrom + "]";
    }

    /**
     * Null fields are never set on the builder and so stay null in the copy; the others are
     * replaced by their own clones, so the copy shares no part with this one.
     */
    @Override
    public HorizontalPositionProperty clone() throws CloneNotSupportedException {
        Builder builder = new Builder();
        if (this.align != null)
        	builder.setAlign(this.align.clone());
        if (this.posOffset != null)
        	builder.setPosOffset(this.posOffset.clone());
        if (this.relativeFrom != null)
        	builder.setRelativeFrom(this.relativeFrom.clone());
        return builder.build();
    }

    /**
     * Builder for creating HorizontalPositionProperty instances.
     */
    static public class Builder {
        public EnumProperty<HorizontalAlignment> align;
        public WidthProperty posOffset;
        public EnumProperty<HorizontalRelativePositioning> relativeFrom;

        
        public Builder () {
        }

        /**
         * build obtains its instance here, so a Builder subclass can override this to return a
         * subclass.
         */
        public HorizontalPositionProperty createHorizontalPositionProperty() {
        	return new HorizontalPositionProperty();
        }
        
        /**
         * Copies the current references without resetting the builder, so two builds share the
         * same part objects; unset parts stay null.
         */
        public HorizontalPositionProperty build() {
        	HorizontalPositionProperty positionProp = createHorizontalPositionProperty();
            positionProp.align = this.align;
            positionProp.posOffset = this.posOffset;
            positionProp.relativeFrom = this.relativeFrom;
            return  positionProp;
        }

        public Builder setAlign(EnumProperty<HorizontalAlignment> align) {
            this.align = align;
            return this;
        }

        public Builder
                setPosOffset(WidthProperty posOffset) {
            this.posOffset = posOffset;
            return this;
        }

        public Builder
                setRelativeFrom(EnumProperty<HorizontalRelativePositioning> relativeFrom) {
            this.relativeFrom = relativeFrom;
            return this;
        }
    }

}
