/*
 * Holds the geometric transform of a shape and compares, copies and prints it. The transform is a
 * rotation, two flip flags, an offset and a size, a second offset and size named child, an around
 * type and a wrap setting. A new instance and a new Builder both start with rotation 0, both flips
 * false and the eight width fields at WidthProperty.ZERO_EMU, while aroundType and shapeWrap start
 * null. The Builder collects values and build copies all of them onto a fresh instance, and clone
 * copies each non-null field through a Builder.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class TransformProperty extends Property {
	public static final long serialVersionUID = -7408531327430995439L;

	public DegreeProperty rotation;
	public BooleanProperty horizontalFlip;
	public BooleanProperty verticalFlip;
	public WidthProperty offsetX;
	public WidthProperty offsetY;
	public WidthProperty width;
	public WidthProperty height;
	public WidthProperty childOffsetX;
	public WidthProperty childOffsetY;
	public WidthProperty childWidth;
	public WidthProperty childHeight;
	/**
	 * aroundType and shapeWrap are the only fields initDefault leaves unset, so both are null on a
	 * new instance; equals passes them to Property.equal instead of calling their own equals, and
	 * clone checks them for null before copying.
	 */
	public EnumProperty<ShapeAroundType> aroundType;
	public WrapProperty shapeWrap;

	public TransformProperty() {
		super();
		initDefault();
	}

	/*
	 * 赋缺省值
	 */
	private void initDefault() {
		// The boolean and width defaults are static constants, so many instances hold the very
		// same BooleanProperty.FALSE and WidthProperty.ZERO_EMU objects; only rotation gets a new
		// DegreeProperty per instance.
		rotation = new DegreeProperty(0);
		horizontalFlip = BooleanProperty.FALSE;
		verticalFlip = BooleanProperty.FALSE;
		offsetX = WidthProperty.ZERO_EMU;
		offsetY = WidthProperty.ZERO_EMU;
		width = WidthProperty.ZERO_EMU;
		height = WidthProperty.ZERO_EMU;
		childOffsetX = WidthProperty.ZERO_EMU;
		childOffsetY = WidthProperty.ZERO_EMU;
		childWidth = WidthProperty.ZERO_EMU;
		childHeight = WidthProperty.ZERO_EMU;
	}

	/**
	 * Mirrors every field of the outer class with the same defaults, and each setter returns this
	 * for chaining. Nothing is checked, so passing null to a setter leaves that field null in the
	 * built instance. If that field is one of the eleven that equals calls equals on directly,
	 * equals then throws NullPointerException.
	 */
	public static class Builder {
		public DegreeProperty rotation;
		public BooleanProperty horizontalFlip;
		public BooleanProperty verticalFlip;
		public WidthProperty offsetX;
		public WidthProperty offsetY;
		public WidthProperty width;
		public WidthProperty height;
		public WidthProperty childOffsetX;
		public WidthProperty childOffsetY;
		public WidthProperty childWidth;
		public WidthProperty childHeight;
		public EnumProperty<ShapeAroundType> aroundType;
		public WrapProperty shapeWrap;

		/**
		 * 构造一个Default属性
		 */
		public Builder() {
			super();
			initDefault();
		}

		/*
		 * 赋缺省值
		 */
		private void initDefault() {
			// Must match the outer initDefault, because clone relies on these defaults for any
			// field that is null in the source.
			rotation = new DegreeProperty(0);
			horizontalFlip = BooleanProperty.FALSE;
			verticalFlip = BooleanProperty.FALSE;
			offsetX = WidthProperty.ZERO_EMU;
			offsetY = WidthProperty.ZERO_EMU;
			width = WidthProperty.ZERO_EMU;
			height = WidthProperty.ZERO_EMU;
			childOffsetX = WidthProperty.ZERO_EMU;
			childOffsetY = WidthProperty.ZERO_EMU;
			childWidth = WidthProperty.ZERO_EMU;
			childHeight = WidthProperty.ZERO_EMU;
		}

		public TransformProperty build() {
			// The new instance has already run its own initDefault, but all thirteen fields are
			// then overwritten, so the Builder's values decide the result, including a null
			// aroundType or shapeWrap.
			TransformProperty pro = createTransformProperty();
			pro.rotation = rotation;
			pro.horizontalFlip = horizontalFlip;
			pro.verticalFlip = verticalFlip;
			pro.offsetX = offsetX;
			pro.offsetY = offsetY;
			pro.width = width;
			pro.height = height;
			pro.childOffsetX = childOffsetX;
			pro.childOffsetY = childOffsetY;
			pro.childWidth = childWidth;
			pro.childHeight = childHeight;
			pro.aroundType = aroundType;
			pro.shapeWrap = shapeWrap;
			return pro;
		}

		/**
		 * build gets its instance only through this public method, so a Builder subclass that
		 * overrides it changes the concrete type returned while build still copies the same
		 * fields.
		 */
		public TransformProperty createTransformProperty() {
			return new TransformProperty();
		}

		public Builder setAroundType(EnumProperty<ShapeAroundType> aroundType) {
			this.aroundType = aroundType;
			return this;
		}

		public Builder setChildHeight(WidthProperty childHeight) {
			this.childHeight = childHeight;
			return this;
		}

		public Builder setChildOffsetX(WidthProperty childOffsetX) {
			this.childOffsetX = childOffsetX;
			return this;
		}

		public Builder setChildOffsetY(WidthProperty childOffsetY) {
			this.childOffsetY = childOffsetY;
			return this;
		}

		public Builder setChildWidth(WidthProperty childWidth) {
			this.childWidth = childWidth;
			return this;
		}

		public Builder setHeight(WidthProperty height) {
			this.height = height;
			return this;
		}

		public Builder setHorizontalFlip(BooleanProperty horizontalFlip) {
			this.horizontalFlip = horizontalFlip;
			return this;
		}

		public Builder setOffsetX(WidthProperty offsetX) {
			this.offsetX = offsetX;
			return this;
		}

		public Builder setOffsetY(WidthProperty offsetY) {
			this.offsetY = offsetY;
			return this;
		}

		public Builder setRotaion(DegreeProperty rotation) {
			this.rotation = rotation;
			return this;
		}

		public Builder setShapeWrap(WrapProperty shapeWrap) {
			this.shapeWrap = shapeWrap;
			return this;
		}

		public Builder setVerticalFlip(BooleanProperty verticalFlip) {
			this.verticalFlip = verticalFlip;
			return this;
		}

		public Builder setWidth(WidthProperty width) {
			this.width = width;
			return this;
		}

	}

	public static TransformProperty createDefault() {
		return new TransformProperty();
	}

	@Override
	public boolean equals(Property prop) {
		// Any argument that is not a TransformProperty, null included, gives false. Otherwise all
		// thirteen fields must match: the first eleven through their own equals, which needs this
		// instance's fields to be non-null, and the last two through Property.equal.
		if (prop instanceof TransformProperty) {
			TransformProperty sp = (TransformProperty) prop;
			if (rotation.equals(sp.rotation)
					&& horizontalFlip.equals(sp.horizontalFlip)
					&& verticalFlip.equals(sp.verticalFlip)
					&& offsetX.equals(sp.offsetX) && offsetY.equals(sp.offsetY)
					&& width.equals(sp.width) && height.equals(sp.height)
					&& childOffsetX.equals(sp.childOffsetX)
					&& childOffsetY.equals(sp.childOffsetY)
					&& childWidth.equals(sp.childWidth)
					&& childHeight.equals(sp.childHeight)
					&& Property.equal(aroundType, sp.aroundType)
					&& Property.equal(shapeWrap, sp.shapeWrap)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

	public WidthProperty getChildHeight() {
		return childHeight;
	}

	public WidthProperty getChildOffsetX() {
		return childOffsetX;
	}

	public WidthProperty getChildOffsetY() {
		return childOffsetY;
	}

	public WidthProperty getChildWidth() {
		return childWidth;
	}

	public WidthProperty getHeight() {
		return height;
	}

	public BooleanProperty getHorizontalFlip() {
		return horizontalFlip;
	}

	public WidthProperty getOffsetX() {
		return offsetX;
	}

	public WidthProperty getOffsetY() {
		return offsetY;
	}

	/**
	 * @return the rotation
	 */
	public DegreeProperty getRotation() {
		return rotation;
	}

	public WrapProperty getShapeWrap() {
		return shapeWrap;
	}

	public BooleanProperty getVerticalFlip() {
		return verticalFlip;
	}

	public WidthProperty getWidth() {
		return width;
	}

	public boolean hasTransformAction() {
		// Only rotation and the two flip flags count; offsets and sizes are ignored. For example,
		// rotation 0 with horizontalFlip true returns true at the second test, while rotation 0
		// with both flags false returns false whatever the width.
		if (rotation.getValue() != 0) {
			return true;
		} else if (horizontalFlip.getBooleanValue()) {
			return true;
		} else if (verticalFlip.getBooleanValue()) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "TransformProperty: [rotation=" + rotation + ", horizontalFlip="
				+ horizontalFlip + ", verticalFlip=" + verticalFlip
				+ ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", width="
				+ width + ", height=" + height + ", childOffsetX="
				+ childOffsetX + ", childOffsetY=" + childOffsetY
				+ ", childWidth=" + childWidth + ", childHeight=" + childHeight
				+ ", aroundType=" + aroundType + ", shapeWrap=" + shapeWrap
				+ "]";
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void updateHeight(WidthProperty height) {
		this.height = height;
	}

	/**
	 * @param horizontalFlip
	 *            the horizontalFlip to set
	 */
	public void updateHorizontalFlip(BooleanProperty horizontalFlip) {
		this.horizontalFlip = horizontalFlip;
	}

	/**
	 * @param rotation
	 *            the rotation to set
	 */
	public void updateRotation(DegreeProperty rotation) {
		this.rotation = rotation;
	}

	/**
	 * @param verticalFlip
	 *            the verticalFlip to set
	 */
	public void updateVerticalFlip(BooleanProperty verticalFlip) {
		this.verticalFlip = verticalFlip;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void updateWidth(WidthProperty width) {
		this.width = width;
	}

	@Override
	public TransformProperty clone() throws CloneNotSupportedException {
		// The Builder starts from the defaults, so a field that is null here comes back as its
		// default in the copy. A null rotation becomes a fresh DegreeProperty(0) and a null
		// offsetX becomes WidthProperty.ZERO_EMU, while a null aroundType or shapeWrap stays null
		// because the Builder has no default for them.
		TransformProperty.Builder builder = new TransformProperty.Builder();
		if (rotation != null) {
			builder.setRotaion(rotation.clone());
		}
		if (horizontalFlip != null) {
			builder.setHorizontalFlip(horizontalFlip.clone());
		}
		if (verticalFlip != null) {
			builder.setVerticalFlip(verticalFlip.clone());
		}
		if (offsetX != null) {
			builder.setOffsetX(offsetX.clone());
		}
		if (offsetY != null) {
			builder.setOffsetY(offsetY.clone());
		}
		if (width != null) {
			builder.setWidth(width.clone());
		}
		if (height != null) {
			builder.setHeight(height.clone());
		}
		if (childOffsetX != null) {
			builder.setChildOffsetX(childOffsetX.clone());
		}
		if (childOffsetY != null) {
			builder.setChildOffsetY(childOffsetY.clone());
		}
		if (childWidth != null) {
			builder.setChildWidth(childWidth.clone());
		}
		if (childHeight != null) {
			builder.setChildHeight(childHeight.clone());
		}
		if (aroundType != null) {
			builder.setAroundType(aroundType.clone());
		}
		if (shapeWrap != null) {
			builder.setShapeWrap(shapeWrap.clone());
		}

		// build creates a new TransformProperty and overwrites its defaults with the cloned or
		// default values collected above.
		return builder.build();
	}

}
