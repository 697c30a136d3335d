/*
 * Reads a table cell's formatting values by id. Each value comes from the subclass's own store
 * through getProperty, and from TableCellProperties.DEFAULTS when that store returns null. Border
 * getters return the container property unchanged. Enum getters cast the stored value to the
 * matching TextBoxStyle enum. Width-based getters require type 2 before returning the integer
 * value.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;
public abstract class TableCellPropertiesGetterBase {
	/**
	 * The generic cast is unchecked because of erasure, so a stored property of the wrong class
	 * surfaces as a ClassCastException at the assignment in the calling getter. A null from
	 * getProperty falls through to the shared defaults.
	 */
	private <T extends Property> T getPropertyByName(int id) {
		Property p = this.getProperty(id);
		if (p == null) {
			p = TableCellProperties.DEFAULTS.getProperty(id);
		}
		return (T) p;
	}

	/**
	 * Supplies the cell's own value for an id, or null when the cell does not set it so that the
	 * defaults apply.
	 */
	public abstract Property getProperty(int id);
	
	public ContainerProperty<LineProperties> getBottomBorder() {
		return getPropertyByName(TableCellProperties.BottomBorder);
	}

	public int getBottomMargin() {
		WidthProperty p = getPropertyByName(TableCellProperties.BottomCellMargin);
		// Guava throws IllegalArgumentException for any width type other than 2; the other margin
		// getters and getWidth apply the same check.
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	FillProperty getCellFill() {
		return getPropertyByName(TableCellProperties.CellFill);
	}

	public ContainerProperty<LineProperties> getLeftBorder() {
		return getPropertyByName(TableCellProperties.LeftBorder);
	}

	public int getLeftMargin() {
		WidthProperty p = getPropertyByName(TableCellProperties.LeftCellMargin);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public ContainerProperty<LineProperties> getRightBorder() {
		return getPropertyByName(TableCellProperties.RightBorder);
	}

	public int getRightMargin() {
		WidthProperty p = getPropertyByName(TableCellProperties.RightCellMargin);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public ContainerProperty<LineProperties> getTL2BRBorder() {
		return getPropertyByName(TableCellProperties.TL2BRBorder);
	}

	public ContainerProperty<LineProperties> getTR2BLBorder() {
		return getPropertyByName(TableCellProperties.TR2BLBorder);
	}
	
	public TextBoxStyle.TextDirection getTextDirection() {
		EnumProperty p = getPropertyByName(TableCellProperties.TextDirection_2);
		// The cast assumes that the enum value stored for this id is a TextBoxStyle.TextDirection;
		// the two getters below rely on the same kind of cast for their own enum types.
		return (TextBoxStyle.TextDirection) p.getValue();
	}	

	public TextBoxStyle.TextBoxFlow getTextBoxFlow() {
		EnumProperty p = getPropertyByName(TableCellProperties.TextBoxFlow_2);
		return (TextBoxStyle.TextBoxFlow) p.getValue();
	}	
	
	public TextBoxStyle.TextOverflow getTextHorizontalOverFlow() {
		EnumProperty p = getPropertyByName(TableCellProperties.TextHorizontalOverFlow);
		return (TextBoxStyle.TextOverflow) p.getValue();
	}		

	public ContainerProperty<LineProperties> getTopBorder() {
		return getPropertyByName(TableCellProperties.TopBorder);
	}

	public int getTopMargin() {
		WidthProperty p = getPropertyByName(TableCellProperties.TopCellMargin);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public int getWidth() {
		WidthProperty p = getPropertyByName(TableCellProperties.Width);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}
}
