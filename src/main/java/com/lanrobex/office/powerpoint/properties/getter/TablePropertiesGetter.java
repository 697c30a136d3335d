/*
 * Reads table-level settings from a TableProperties object, using TableProperties.DEFAULTS for any
 * id the table does not set. Flag getters return boolean values and getTableFill returns the fill
 * property. getTableStyle turns the table's style reference into a TableStyleGetter bound to a
 * theme supplied by the caller.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleableReferenceProperty;

import javax.annotation.CheckForNull;

public class TablePropertiesGetter {
	/**
	 * Must be non-null before any getter runs, since every lookup reads it first.
	 */
	public TableProperties prop;

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int id) {
		Property p;
		p = prop.getProperty(id);
		if (p == null) {
			p = TableProperties.DEFAULTS.getProperty(id);
		}
		return (T) p;
	}
	
	public FillProperty getTableFill(){
		FillProperty fp =  getPropertyByName(TableProperties.TableFill); 
		return fp;
	}

	@SuppressWarnings("unchecked")
	public @CheckForNull
	TableStyleGetter getTableStyle(PPTContext context, Theme theme) {
		// A null result here means neither the table nor the defaults hold a style reference; c is
		// null when the context cannot turn the reference into a style container.
		TableStyleableReferenceProperty p = getPropertyByName(TableProperties.TableStyle);
		if (p != null) {
			ContainerProperty<TableStyleProperties> c = null;
			c = (ContainerProperty<TableStyleProperties>) p.getTableStyle(context);
			if (c != null) {
				// The theme is stored in the new getter so that its part getters can resolve theme
				// references later.
				return new TableStyleGetter(c.getProperties(), theme);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public boolean isRightToLeft() {
		// Each flag getter expects a BooleanProperty for its id, found either in the table or in
		// the defaults.
		BooleanProperty p = getPropertyByName(TableProperties.RightToLeft);
		return p.getBooleanValue();
	}

	public boolean isStyleBandedColumns() {
		BooleanProperty p = getPropertyByName(TableProperties.BandedColumns);
		return p.getBooleanValue();
	}

	public boolean isStyleBandedRows() {
		BooleanProperty p = getPropertyByName(TableProperties.BandedRows);
		return p.getBooleanValue();
	}

	public boolean isStyleFirstColumn() {
		BooleanProperty p = getPropertyByName(TableProperties.FirstColumn);
		return p.getBooleanValue();
	}

	public boolean isStyleFirstRow() {
		BooleanProperty p = getPropertyByName(TableProperties.FirstRow);
		return p.getBooleanValue();
	}

	public boolean isStyleLastColumn() {
		BooleanProperty p = getPropertyByName(TableProperties.LastColumn);
		return p.getBooleanValue();
	}

	public boolean isStyleLastRow() {
		BooleanProperty p = getPropertyByName(TableProperties.LastRow);
		return p.getBooleanValue();
	}

	public TablePropertiesGetter(TableProperties prop) {
		this.prop = prop;
	}
}
