/*
 * Exposes a table style's parts as TablePartGetter objects that share this getter's theme: the
 * whole table, banded rows and columns, first and last rows and columns, and the four corner
 * cells. Lookups read only the wrapped TableStyleProperties, with no defaults. Every part getter
 * returns an object even when the style or the entry is missing; that object wraps a null part
 * style, whose own lookups then return null. Callers can therefore query borders and fills without
 * checking the part first. getStyleID is the one accessor here that can return null.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ElementPropertiesBase;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;

import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class TableStyleGetter {
	/**
	 * May be null; getPropertyByName checks for this and then treats every id as absent.
	 */
	public TableStyleProperties style;
	/**
	 * Handed unchanged to every TablePartGetter built here.
	 */
	public Theme theme;

	/**
	 * Neither argument is checked; a null style is allowed and makes every part empty.
	 */
	public TableStyleGetter(TableStyleProperties style, Theme theme) {
		this.style = style;
		this.theme = theme;
	}

	/**
	 * Returns null for a null style or a missing id, and the unchecked cast defers any type
	 * mismatch to the caller.
	 */
	@SuppressWarnings({ "unchecked" })
	private <T extends Property> T getPropertyByName(int id) {
		ElementPropertiesBase style = this.style;
		Property p;
		if (style != null) {
			p = style.getProperty(id);
		} else {
			p = null;
		}
		return (T) p;
	}

	public @Nonnull
	TablePartGetter getBand1HorizontalStyle() {
		// The stored entry must be a ContainerProperty of TablePartProperties; the getters below
		// repeat this pattern for their own ids.
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.Band1HorizontalStyle);
		// A missing entry still yields a getter, one wrapping null, so callers do not need to test
		// this result for null.
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getBand1VerticalStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.Band1VerticalStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getBand2HorizontalStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.Band2HorizontalStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getBand2VerticalStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.Band2VerticalStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getFirstColumnStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.FirstColumnStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getFirstRowStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.FirstRowStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getLastColumnStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.LastColumnStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getLastRowStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.LastRowStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getNortheastStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.NortheastStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getNorthwestStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.NorthwestStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getSoutheastStyle() {
		// The south corner getters use the ids SoutheastCellStyle and SouthwestCellStyle, unlike
		// the north side's NortheastStyle and NorthwestStyle.
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.SoutheastCellStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}

	public @Nonnull
	TablePartGetter getSouthwestStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.SouthwestCellStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}


	public @CheckForNull
	UUID getStyleID() {
		// Null when the style is null or has no StyleId entry; otherwise the result is the UUID
		// held by the property.
		UUIDProperty p = getPropertyByName(TableStyleProperties.StyleId);
		if (p != null) {
			return p.getUUID();
		} else
			return null;
	}
	
	public @Nonnull
	TablePartGetter getWholeTableStyle() {
		@SuppressWarnings("unchecked")
		ContainerProperty<TablePartProperties> p = (ContainerProperty<TablePartProperties>) getPropertyByName(TableStyleProperties.WholeTableStyle);
		if (p != null) {
			return new TablePartGetter(p.getProperties(), this.theme);
		} else
			return new TablePartGetter(null, this.theme);
	}
}
