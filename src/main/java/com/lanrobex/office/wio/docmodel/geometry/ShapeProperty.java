/*
 * Holds the drawing attributes of one shape (type, id, name, grouping, protection, outline, fill,
 * transform, geometry and text) as public property fields, and creates instances through the
 * nested Builder. The Builder starts outline, fill and transform at defaults and leaves the other
 * fields null. clone deep-copies each non-null field into a fresh Builder, and equals compares the
 * fields one by one. The update methods either replace the id or forward size, flip and rotation
 * changes to the TransformProperty, so the transform must be present before they are called.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.GeometryProperty;

public class ShapeProperty extends Property {

	public static final long serialVersionUID = 9203284291158726758L;

	/**
	 * The fields from here to shapeProtection stay null unless set through the Builder; only
	 * outline, fill and transform receive defaults there.
	 */
	public EnumProperty<ShapePropertyType> shapePropertyType;
	public StringProperty shapeId;
	public IntProperty shapeType;
	public StringProperty shapeName;
	public EnumProperty<ShapeGroupingType> shapeGroupingType;
	public LockProperty shapeProtection;

	/**
	 * Outline of the shape
	 */
	public LineProperty shapeOutline;

	/**
	 * Shape fill property
	 */
	public FillProperty shapeFill;

	/**
	 * Shape transform
	 */
	public TransformProperty shapeTransform;

	/**
	 * Shape geometry
	 */
	public GeometryProperty shapeGeometry;

	/**
	 * Text Body containing text and layout information for placing and rendering this text.
	 */
	public ShapeTextProperty shapeText;

	@Override
	public ShapeProperty clone() throws CloneNotSupportedException {
		// A fresh Builder already carries the default outline, fill and transform, so a null
		// source field leaves that default in place: a shape whose shapeOutline is null clones to
		// one holding LineProperty.createDefault() rather than null.
		Builder builder = new Builder();
		if (shapePropertyType != null) {
			builder.setShapePropertyType(shapePropertyType.clone());
		}
		if (shapeId != null) {
			builder.setShapeId(shapeId.clone());
		}
		if (shapeType != null) {
			builder.setShapeType(shapeType.clone());
		}
		if (shapeName != null) {
			builder.setShapeName(shapeName.clone());
		}
		if (shapeGroupingType != null) {
			builder.setShapeGroupingType(shapeGroupingType.clone());
		}
		if (shapeProtection != null) {
			builder.setShapeProtection(shapeProtection.clone());
		}
		if (shapeOutline != null) {
			builder.setShapeOutline(shapeOutline.clone());
		}
		if (shapeFill != null) {
			builder.setShapeFill(shapeFill.clone());
		}
		if (shapeTransform != null) {
			builder.setShapeTransform(shapeTransform.clone());
		}
		if (shapeGeometry != null) {
			builder.setShapeGeometry(shapeGeometry.clone());
		}
		if (shapeText != null) {
			builder.setShapeText(shapeText.clone());
		}
		return builder.build();
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof ShapeProperty) {
			ShapeProperty other = (ShapeProperty) property;
			// Compares ten fields by calling equals on this instance's values, so each of those
			// ten must be non-null here; shapeText takes no part, so two shapes that differ only
			// in their text compare equal.
			if (shapePropertyType.equals(other.shapePropertyType)
					&& shapeId.equals(other.shapeId)
					&& shapeType.equals(other.shapeType)
					&& shapeName.equals(other.shapeName)
					&& shapeGroupingType.equals(other.shapeGroupingType)
					&& shapeProtection.equals(other.shapeProtection)
					&& shapeOutline.equals(other.shapeOutline)
					&& shapeFill.equals(other.shapeFill)
					&& shapeTransform.equals(other.shapeTransform)
					&& shapeGeometry.equals(other.shapeGeometry)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Delegates to the geometry property, so shapeGeometry must be set first; the Builder gives it
	 * no default.
	 */
	public Geometry getGeometry() {
		return shapeGeometry.getGeometry();
	}

	public GeometryProperty getGeometryProperty() {
		return shapeGeometry;
	}

	public FillProperty getShapeFill() {
		return shapeFill;
	}

	public EnumProperty<ShapeGroupingType> getShapeGroupingType() {
		return shapeGroupingType;
	}

	public StringProperty getShapeId() {
		return shapeId;
	}

	/**
	 * Unwraps the name to a plain String; shapeName has no Builder default and must be set before
	 * this is called.
	 */
	public String getShapeName() {
		return shapeName.getValue();
	}

	public LineProperty getShapeOutline() {
		return shapeOutline;
	}

	public EnumProperty<ShapePropertyType> getShapePropertyType() {
		return shapePropertyType;
	}

	public LockProperty getShapeProtection() {
		return shapeProtection;
	}

	public ShapeTextProperty getShapeText() {
		return shapeText;
	}

	public TransformProperty getShapeTransform() {
		return shapeTransform;
	}

	/**
	 * Narrows the stored value to 16 bits, so values outside the short range wrap: 70000 comes
	 * back as 4464.
	 */
	public short getShapeType() {
		return (short) shapeType.getValue();
	}

	@Override
	public String toString() {
		// shapeText is left out of the string, and any null field prints as "null".
		return "shapePropertyType=" + shapePropertyType + ", shapeId= "
				+ shapeId + ", shapeType=" + shapeType + ", shapeName="
				+ shapeName + ", shapeGroupingType=" + shapeGroupingType
				+ ", shapeProtection=" + shapeProtection + ", shapeOutline="
				+ shapeOutline + ", shapeFill=" + shapeFill
				+ ", shapeTransform=" + shapeTransform + ", shapeGeometry="
				+ shapeGeometry;
	}

	/**
	 * Size, flip and rotation updates all act on the shape's existing TransformProperty instead of
	 * replacing it; shapeTransform is non-null after build unless a caller set it to null.
	 */
	public void updateHeight(WidthProperty height) {
		shapeTransform.updateHeight(height);
	}

	public void updateHorizontalFlip(BooleanProperty horizontalFlip) {
		shapeTransform.updateHorizontalFlip(horizontalFlip);
	}

	public void updateRotation(DegreeProperty rotation) {
		shapeTransform.updateRotation(rotation);
	}

	/**
	 * Unlike the other update methods, this stores the given object itself, which may then be
	 * shared with the caller.
	 */
	public void updateShapeId(StringProperty shapeId) {
		this.shapeId = shapeId;
	}

	public void updateVerticalFlip(BooleanProperty verticalFlip) {
		shapeTransform.updateVerticalFlip(verticalFlip);
	}

	public void updateWidth(WidthProperty width) {
		shapeTransform.updateWidth(width);
	}

	/**
	 * Collects field values through chained setters that each return this; build copies the
	 * references as they are into a new ShapeProperty, so one Builder can produce several
	 * instances that share the same field objects.
	 */
	public static class Builder {

		public EnumProperty<ShapePropertyType> shapePropertyType;
		public StringProperty shapeId;
		public IntProperty shapeType;
		public StringProperty shapeName;
		public EnumProperty<ShapeGroupingType> shapeGroupingType;
		public LockProperty shapeProtection;
		public LineProperty shapeOutline;
		public FillProperty shapeFill;
		public TransformProperty shapeTransform;
		public GeometryProperty shapeGeometry;

		public ShapeTextProperty shapeText;

		public Builder() {
			initDefault();
		}

		private ShapeProperty createShapeProperty() {
			return new ShapeProperty();
		}

		/**
		 * Runs from the constructor so every build starts with a default outline, a no-fill
		 * instance and a default transform; the remaining fields stay null until set.
		 */
		private void initDefault() {
			shapeOutline = LineProperty.createDefault();
			shapeFill = FillProperty.NoFill.getInstance();
			shapeTransform = TransformProperty.createDefault();
		}

		public ShapeProperty build() {
            ShapeProperty shapeProperty = createShapeProperty();
            shapeProperty.shapePropertyType = shapePropertyType;
            shapeProperty.shapeId = shapeId;
            shapeProperty.shapeType = shapeType;
            shapeProperty.shapeName = shapeName;
            shapeProperty.shapeGroupingType = shapeGroupingType;
            shapeProperty.shapeProtection = shapeProtection;
            shapeProperty.shapeOutline = shapeOutline;
            shapeProperty.shapeFill = shapeFill;
            shapeProperty.shapeTransform = shapeTransform;
            shapeProperty.shapeGeometry = shapeGeometry;
            shapeProperty.shapeText = shapeText;
            return shapeProperty;
		}

		public Builder setShapeFill(FillProperty shapeFill) {
			this.shapeFill = shapeFill;
			return this;
		}

		public Builder setShapeGeometry(GeometryProperty shapeGeometry) {
			this.shapeGeometry = shapeGeometry;
			return this;
		}

		public Builder setShapeGroupingType(
				EnumProperty<ShapeGroupingType> shapeGroupingType) {
			this.shapeGroupingType = shapeGroupingType;
			return this;
		}

		public Builder setShapeId(StringProperty shapeId) {
			this.shapeId = shapeId;
			return this;
		}

		public Builder setShapeName(StringProperty shapeName) {
			this.shapeName = shapeName;
			return this;
		}

		public Builder setShapeOutline(LineProperty shapeOutline) {
			this.shapeOutline = shapeOutline;
			return this;
		}

		public Builder setShapePropertyType(
				EnumProperty<ShapePropertyType> shapePropertyType) {
			this.shapePropertyType = shapePropertyType;
			return this;
		}

		public Builder setShapeProtection(LockProperty shapeProtection) {
			this.shapeProtection = shapeProtection;
			return this;
		}

		public Builder setShapeText(ShapeTextProperty shapeText) {
			this.shapeText = shapeText;
			return this;
		}

		public Builder setShapeTransform(TransformProperty shapeTransform) {
			this.shapeTransform = shapeTransform;
			return this;
		}

		public Builder setShapeType(IntProperty shapeType) {
			this.shapeType = shapeType;
			return this;
		}
	}
}
