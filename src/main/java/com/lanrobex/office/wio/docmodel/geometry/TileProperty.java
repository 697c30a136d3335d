/*
 * Describes how a fill image is tiled: its starting alignment, flip mode, horizontal and vertical
 * scale, and horizontal and vertical offset, all supplied at once through the constructor. equals
 * compares all six values. clone copies each non-null value and feeds the copies back through the
 * same constructor, so a null value stays null in the copy.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class TileProperty extends Property {

	/**
	 * The {@code serialVersionUID} for serialization.
	 */
	public static final long serialVersionUID = -6707801407908061221L;

	/**
	 * Specifies where to start the first tile of this fill.
	 */
	public EnumProperty<RectangleAlignment> alignment;

	/**
	 * Specifies how to flip the source rectangle while tiling.
	 */
	public EnumProperty<TileFlipEnum> tileFlip;

	/**
	 * Specifies the scaling of the source rectangle in the vertical direction.
	 */
	public PercentageProperty verticalRatio;

	/**
	 * Specifies the scaling of the source rectangle in the horizontal direction.
	 */
	public PercentageProperty horizontalRatio;

	/**
	 * Specifies the offset of the source rectangle in the vertical direction.
	 */
	public WidthProperty verticalOffset;

	/**
	 * Specifies the offset of the source rectangle in the horizontal direction.
	 */
	public WidthProperty horizontalOffset;

	/**
	 * Both ratio and offset take horizontal before vertical, the reverse of the field
	 * declarations; callers must pass them in this order, as clone does.
	 */
	public TileProperty(EnumProperty<RectangleAlignment> alignment,
			EnumProperty<TileFlipEnum> tileFlip,
			PercentageProperty horizontalRatio,
			PercentageProperty verticalRatio,
			WidthProperty horizontalOffset,
			WidthProperty verticalOffset) {
		super();
		this.alignment = alignment;
		this.tileFlip = tileFlip;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
	}

	@Override
	public boolean equals(Property property) {
		// isInstance also accepts subclasses and returns false for null, so a null argument yields
		// false without throwing.
		if (TileProperty.class.isInstance(property)) {
			TileProperty other = (TileProperty) property;
			// Calls equals on this instance's values, so all six fields of this instance must be
			// non-null when it runs.
			if (alignment.equals(other.alignment)
					&& tileFlip.equals(other.tileFlip)
					&& horizontalRatio.equals(other.horizontalRatio)
					&& verticalRatio.equals(other.verticalRatio)
					&& horizontalOffset.equals(other.horizontalOffset)
					&& verticalOffset.equals(other.verticalOffset)) {
				return true;
			}

		}
		return false;
	}

	public EnumProperty<RectangleAlignment> getAlignment() {
		return alignment;
	}

	public WidthProperty getHorizontalOffset() {
		return horizontalOffset;
	}

	public PercentageProperty getHorizontalRatio() {
		return horizontalRatio;
	}

	public EnumProperty<TileFlipEnum> getTileFlip() {
		return tileFlip;
	}

	public WidthProperty getVerticalOffset() {
		return verticalOffset;
	}

	public PercentageProperty getVerticalRatio() {
		return verticalRatio;
	}

	@Override
	public String toString() {
		return "TileProperty: [alignment=" + alignment
				+ ", tileFlip=" + tileFlip
				+ ", horizontalRatio=" + horizontalRatio 
				+ ", verticalRatio=" + verticalRatio
				+ ", horizontalOffset=" + horizontalOffset
				+ ", verticalOffset=" + verticalOffset
				+ "]";
	}

	@Override
	public TileProperty clone() throws CloneNotSupportedException {
		// Each field is cloned only when present, so a TileProperty holding nulls clones without
		// throwing and keeps the same nulls.
		EnumProperty<RectangleAlignment> cloneAlignment = null;
		if (alignment != null) {
			cloneAlignment = alignment.clone();
		}
		EnumProperty<TileFlipEnum> cloneTileFlip = null;
		if (tileFlip != null) {
			cloneTileFlip = tileFlip.clone();
		}
		PercentageProperty cloneHorizontalRatio = null;
		if (horizontalRatio != null) {
			cloneHorizontalRatio = horizontalRatio.clone();
		}
		PercentageProperty cloneVerticalRatio = null;
		if (verticalRatio != null) {
			cloneVerticalRatio = verticalRatio.clone();
		}
		WidthProperty cloneHorizontalOffset = null;
		if (horizontalOffset != null) {
			cloneHorizontalOffset = horizontalOffset.clone();
		}
		WidthProperty cloneVerticalOffset = null;
		if (verticalOffset != null) {
			cloneVerticalOffset = verticalOffset.clone();
		}
		// Arguments follow the constructor's order, horizontal ratio before vertical; swapping
		// them would exchange the two axes in the copy.
		return new TileProperty(
				cloneAlignment,
				cloneTileFlip,
				cloneHorizontalRatio,
				cloneVerticalRatio,
				cloneHorizontalOffset,
				cloneVerticalOffset);
	}
}
