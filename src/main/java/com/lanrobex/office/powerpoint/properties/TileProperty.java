/*
 * Groups the six settings of a tiled fill: alignment, flip mode, horizontal and vertical ratios as
 * percentages, and horizontal and vertical offsets as widths. The constructor stores each argument
 * as given, and the getters hand back those same objects.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

public class TileProperty implements Property {
	public static final long serialVersionUID = -4692937602969183538L;

	public EnumProperty<RectangleAlignment> alignment;
	public EnumProperty<TileFlipEnum> tileFlip;
	public PercentageProperty horizontalRatio;
	public PercentageProperty verticalRatio;
	public WidthProperty horizontalOffset;
	public WidthProperty verticalOffset;
	
	/**
	 * Nothing here rejects a null argument; equals then matches that slot only against another
	 * null.
	 */
	public TileProperty(EnumProperty<RectangleAlignment> alignment,
			EnumProperty<TileFlipEnum> tileFlip,
			PercentageProperty horizontalRatio,
			PercentageProperty verticalRatio, WidthProperty horizontalOffset,
			WidthProperty verticalOffset) {
		super();
		this.alignment = alignment;
		this.tileFlip = tileFlip;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
	}
	
	/**
	 * Compares the six fields by reference, not with their own equals, so two tiles built from
	 * distinct but equal field objects are unequal; only sharing the same field instances makes
	 * them match.
	 */
	@Override
	public boolean equals(Property p) {
		if (TileProperty.class.isInstance(p)) {
			TileProperty object = (TileProperty) p;
			return alignment == object.alignment
					&& tileFlip == object.tileFlip
					&& horizontalRatio == object.horizontalRatio
					&& verticalRatio == object.verticalRatio
					&& horizontalOffset == object.horizontalOffset
					&& verticalOffset == object.verticalOffset
					;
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

}
