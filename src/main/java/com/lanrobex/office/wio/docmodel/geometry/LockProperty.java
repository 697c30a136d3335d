/*
 * Holds thirteen optional lock flags, each a BooleanProperty that stays null until it is assigned,
 * either directly through the public fields or through Builder. No defaults are applied anywhere,
 * so a new LockProperty has every flag null. Builder.build copies each flag reference onto a fresh
 * instance. clone() passes cloned copies of the non-null flags into a Builder, so a copy keeps
 * exactly the null and non-null pattern of its source. equals compares the flags pairwise with
 * Property.equal.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * Lock properties of shape.
 */
public class LockProperty extends Property {
	public static final long serialVersionUID = 988814906475413872L;

	public BooleanProperty lockAdjustHandles;
	public BooleanProperty lockAspectRatio;
	public BooleanProperty lockCropping;
	public BooleanProperty lockGrouping;
	public BooleanProperty lockPosition;
	public BooleanProperty lockRotation;
	public BooleanProperty lockSelection;
	public BooleanProperty lockShapeType;
	public BooleanProperty lockText;
	public BooleanProperty lockUnGrouping;
	public BooleanProperty lockVerticies;
	public BooleanProperty lockArrowHeads;
	public BooleanProperty lockResize;

	/**
	 * Any object that is not a LockProperty, null included, gives false. Otherwise the flags are
	 * checked in field order, and the first mismatch ends the check.
	 */
	@Override
	public boolean equals(Property obj) {
		// Flags may be unset (null): two unset flags are equal, and an unset flag never equals a
		// set one. A LockProperty built without setting every flag is compared the same way.
		if (obj instanceof LockProperty) {
			final LockProperty anotherProperty = (LockProperty) obj;
			return Property.equal(this.lockAdjustHandles, anotherProperty.lockAdjustHandles)
					&& Property.equal(this.lockAspectRatio, anotherProperty.lockAspectRatio)
					&& Property.equal(this.lockCropping, anotherProperty.lockCropping)
					&& Property.equal(this.lockGrouping, anotherProperty.lockGrouping)
					&& Property.equal(this.lockPosition, anotherProperty.lockPosition)
					&& Property.equal(this.lockRotation, anotherProperty.lockRotation)
					&& Property.equal(this.lockSelection, anotherProperty.lockSelection)
					&& Property.equal(this.lockShapeType, anotherProperty.lockShapeType)
					&& Property.equal(this.lockText, anotherProperty.lockText)
					&& Property.equal(this.lockUnGrouping, anotherProperty.lockUnGrouping)
					&& Property.equal(this.lockVerticies, anotherProperty.lockVerticies)
					&& Property.equal(this.lockArrowHeads, anotherProperty.lockArrowHeads)
					&& Property.equal(this.lockResize, anotherProperty.lockResize);
		}
		return false;
	}

	/**
	 * Each getter returns the stored reference, or null if the flag was never set. No getter
	 * substitutes a default.
	 */
	public BooleanProperty getLockAdjustHandles() {
		return lockAdjustHandles;
	}

	public BooleanProperty getLockArrowHeads() {
		return lockArrowHeads;
	}

	public BooleanProperty getLockAspectRatio() {
		return lockAspectRatio;
	}

	public BooleanProperty getLockCropping() {
		return lockCropping;
	}

	public BooleanProperty getLockGrouping() {
		return lockGrouping;
	}

	public BooleanProperty getLockPosition() {
		return lockPosition;
	}

	public BooleanProperty getLockResize() {
		return lockResize;
	}

	public BooleanProperty getLockRotation() {
		return lockRotation;
	}

	public BooleanProperty getLockSelection() {
		return lockSelection;
	}

	public BooleanProperty getLockShapeType() {
		return lockShapeType;
	}

	public BooleanProperty getLockText() {
		return lockText;
	}

	public BooleanProperty getLockUnGrouping() {
		return lockUnGrouping;
	}

	public BooleanProperty getLockVerticies() {
		return lockVerticies;
	}

	/**
	 * An unset flag prints as "null", so a fresh LockProperty lists all thirteen flags as null.
	 */
	@Override
	public String toString() {
		return "LockProperty: [lockAdjustHandles=" 
				+ lockAdjustHandles + ", lockAspectRatio="
				+ lockAspectRatio + ", lockCropping=" + lockCropping
				+ ", lockGrouping=" + lockGrouping + ", lockPosition="
				+ lockPosition + ", lockRotation=" + lockRotation
				+ ", lockSelection=" + lockSelection + ", lockShapeType="
				+ lockShapeType + ", lockText=" + lockText
				+ ", lockUnGrouping=" + lockUnGrouping + ", lockVerticies="
				+ lockVerticies + ", lockArrowHeads=" + lockArrowHeads + ", lockResize="
				+ lockResize + "]";
	}
	
	/**
	 * Skipping a null flag leaves it null in the copy, because Builder has no defaults, unlike
	 * LineProperty.clone. Each set flag is cloned, and a CloneNotSupportedException from any flag
	 * propagates and no copy is returned.
	 */
	@Override
	public LockProperty clone() throws CloneNotSupportedException{
		Builder builder = new Builder();
		if(this.lockAdjustHandles != null)
			builder.setLockAdjustHandles(this.lockAdjustHandles.clone());
		if(this.lockAspectRatio != null)
			builder.setLockAspectRatio(this.lockAspectRatio.clone());
		if(this.lockCropping != null)
			builder.setLockCropping(this.lockCropping.clone());
		if(this.lockGrouping != null)
			builder.setLockGrouping(this.lockGrouping.clone());
		if(this.lockPosition != null)
			builder.setLockPosition(this.lockPosition.clone());
		if(this.lockRotation != null)
			builder.setLockRotation(this.lockRotation.clone());
		if(this.lockSelection != null)
			builder.setLockSelection(this.lockSelection.clone());
		if(this.lockShapeType != null)
			builder.setLockShapeType(this.lockShapeType.clone());
		if(this.lockText != null)
			builder.setLockText(this.lockText.clone());
		if(this.lockUnGrouping != null)
			builder.setLockUnGrouping(this.lockUnGrouping.clone());
		if(this.lockVerticies != null)
			builder.setLockVerticies(this.lockVerticies.clone());
		if(this.lockArrowHeads != null)
			builder.setLockArrowHeads(this.lockArrowHeads.clone());
		if(this.lockResize != null)
			builder.setLockResize(this.lockResize.clone());
		return builder.build();
	}
	
	/**
	 * Has no constructor body and no defaults, so every flag starts null. Setters may be called in
	 * any order, any number of times, before build().
	 */
	public static class Builder{
		public BooleanProperty lockAdjustHandles;
		public BooleanProperty lockAspectRatio;
		public BooleanProperty lockCropping;
		public BooleanProperty lockGrouping;
		public BooleanProperty lockPosition;
		public BooleanProperty lockRotation;
		public BooleanProperty lockSelection;
		public BooleanProperty lockShapeType;
		public BooleanProperty lockText;
		public BooleanProperty lockUnGrouping;
		public BooleanProperty lockVerticies;
		public BooleanProperty lockArrowHeads;
		public BooleanProperty lockResize;
		
		
		/**
		 * Assigns all thirteen references as they are, null included, without copying. Instances
		 * built from one Builder share BooleanProperty objects, and later setter calls do not
		 * change an instance already built.
		 */
		public LockProperty build(){
			LockProperty property = createLockProperty();
			property.lockAdjustHandles = lockAdjustHandles;
			property.lockAspectRatio = lockAspectRatio;
			property.lockCropping = lockCropping;
			property.lockGrouping = lockGrouping;
			property.lockPosition = lockPosition;
			property.lockRotation = lockRotation;
			property.lockSelection = lockSelection;
			property.lockShapeType = lockShapeType;
			property.lockText = lockText;
			property.lockUnGrouping = lockUnGrouping;
			property.lockVerticies = lockVerticies;
			property.lockArrowHeads = lockArrowHeads;
			property.lockResize = lockResize;
			return property;
		}
		

		/**
		 * This method is public and non-final, so a Builder subclass can override it to return a
		 * LockProperty subclass for build() to fill in.
		 */
		public LockProperty createLockProperty(){
			return new LockProperty();
		}
		
		/**
		 * Each setter stores the reference as given, null included, and returns this for chaining.
		 * The last call for a flag wins.
		 */
		public Builder setLockAdjustHandles(BooleanProperty lockAdjustHandles) {
			this.lockAdjustHandles = lockAdjustHandles;
			return this;
		}
		public Builder setLockArrowHeads(BooleanProperty lockArrowHeads) {
			this.lockArrowHeads = lockArrowHeads;
			return this;
		}
		public Builder setLockAspectRatio(BooleanProperty lockAspectRatio) {
			this.lockAspectRatio = lockAspectRatio;
			return this;
		}
		public Builder setLockCropping(BooleanProperty lockCropping) {
			this.lockCropping = lockCropping;
			return this;
		}
		public Builder setLockGrouping(BooleanProperty lockGrouping) {
			this.lockGrouping = lockGrouping;
			return this;
		}
		public Builder setLockPosition(BooleanProperty lockPosition) {
			this.lockPosition = lockPosition;
			return this;
		}
		public Builder setLockResize(BooleanProperty lockResize) {
			this.lockResize = lockResize;
			return this;
		}
		public Builder setLockRotation(BooleanProperty lockRotation) {
			this.lockRotation = lockRotation;
			return this;
		}
		public Builder setLockSelection(BooleanProperty lockSelection) {
			this.lockSelection = lockSelection;
			return this;
		}
		public Builder setLockShapeType(BooleanProperty lockShapeType) {
			this.lockShapeType = lockShapeType;
			return this;
		}
		public Builder setLockText(BooleanProperty lockText) {
			this.lockText = lockText;
			return this;
		}
		public Builder setLockUnGrouping(BooleanProperty lockUnGrouping) {
			this.lockUnGrouping = lockUnGrouping;
			return this;
		}
		public Builder setLockVerticies(BooleanProperty lockVerticies) {
			this.lockVerticies = lockVerticies;
			return this;
		}
	}
}
