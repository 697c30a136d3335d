/*
 * Describes a vertical position as an alignment, an offset and what the position is measured
 * relative to, with equality, printing and copying. There are no defaults: all three fields stay
 * null until they are set, directly or through the Builder, whose build copies them onto a new
 * instance.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class VerticalPositionProperty extends Property {
	public static final long serialVersionUID = 6408450378682594669L;
	public EnumProperty<VerticalAlignment> align;
	public WidthProperty posOffset;
	public EnumProperty<VerticalRelativePositioning> relativeFrom;

	public VerticalPositionProperty() {

	}

	/**
	 * Its fields also start null, so build carries over only what the setters supplied and leaves
	 * the rest null.
	 */
	public static class Builder {
		public EnumProperty<VerticalAlignment> align;
		public WidthProperty posOffset;
		public EnumProperty<VerticalRelativePositioning> relativeFrom;

		public Builder() {
		}

		public VerticalPositionProperty build() {
			VerticalPositionProperty pro = createVerticalPositionProperty();
			pro.align = align;
			pro.posOffset = posOffset;
			pro.relativeFrom = relativeFrom;
			return pro;
		}

		public VerticalPositionProperty createVerticalPositionProperty() {
			return new VerticalPositionProperty();
		}

		public Builder setAlign(EnumProperty<VerticalAlignment> align) {
			this.align = align;
			return this;
		}

		public Builder setPosOffset(WidthProperty posOffset) {
			this.posOffset = posOffset;
			return this;
		}

		public Builder setRelativeFrom(
				EnumProperty<VerticalRelativePositioning> relativeFrom) {
			this.relativeFrom = relativeFrom;
			return this;
		}

	}

	@Override
	public boolean equals(Property prop) {
		if (prop instanceof VerticalPositionProperty) {
			VerticalPositionProperty vpp = (VerticalPositionProperty) prop;
			// Each field goes through Property.equal rather than its own equals, so this
			// comparison never calls a method on a field that may be null. Any argument that is
			// not a VerticalPositionProperty gives false.
			if (Property.equal(align, vpp.align)
					&& Property.equal(posOffset, vpp.posOffset)
					&& Property.equal(relativeFrom, vpp.relativeFrom)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public EnumProperty<VerticalAlignment> getAlign() {
		return align;
	}

	public WidthProperty getPosOffset() {
		return posOffset;
	}

	public EnumProperty<VerticalRelativePositioning> getRelativeFrom() {
		return relativeFrom;
	}

	@Override
	public String toString() {
		return "VerticalPositionProperty: [align=" + align + ", posOffset="
				+ posOffset + ", relativeFrom=" + relativeFrom + "]";
	}

	@Override
	public VerticalPositionProperty clone() throws CloneNotSupportedException {
		// A null field is skipped and, since the Builder has no defaults, stays null in the copy.
		// For example, an instance with only posOffset set clones to one that holds only a cloned
		// posOffset, with align and relativeFrom still null.
		VerticalPositionProperty.Builder builder = new VerticalPositionProperty.Builder();
		if (align != null) {
			builder.setAlign(align.clone());
		}
		if (posOffset != null) {
			builder.setPosOffset(posOffset.clone());
		}
		if (relativeFrom != null) {
			builder.setRelativeFrom(relativeFrom.clone());
		}

		return builder.build();
	}

}
