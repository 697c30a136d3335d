/*
 * Wraps one optional table part style and a theme to answer border, fill and bold/italic queries
 * for that part. Lookups read only the wrapped style, with no default fallback, so a null style
 * makes every lookup return null. Border and fill entries are ThemeableReferenceProperty values
 * that are first resolved against the theme field. Border results are then unwrapped from their
 * ContainerProperty to the inner LineProperties. getSpanPropery lets span text reuse the part's
 * bold and italic settings.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ElementPropertiesBase;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TablePartProperties;
import com.lanrobex.office.powerpoint.properties.ThemeableReferenceProperty;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class TablePartGetter implements ISpanPropertiesProvider {

	/**
	 * Null when the table style has no entry for this part, which is what TableStyleGetter passes
	 * in that case.
	 */
	@Nullable
	public TablePartProperties style;
	/**
	 * Passed to each ThemeableReferenceProperty so that theme-based references resolve to concrete
	 * properties.
	 */
	public Theme theme;

	public TablePartGetter(@Nullable TablePartProperties style, Theme theme) {
		this.style = style;
		this.theme = theme;
	}

	/**
	 * Returns null both when style is null and when the style lacks the id. The cast is unchecked,
	 * so any type mismatch shows up in the caller.
	 */
	@SuppressWarnings("unchecked")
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

	/**
	 * spanIndex is not consulted, so every span of the part gets the same answer for a given id.
	 */
	@Override
	public @CheckForNull
	Property getSpanPropery(int spanIndex, int id) {
		ElementPropertiesBase style = this.style;
		if (style != null) {
			// span bold / italic map to the table part's bold / italic
			switch (id) {
			// Ids other than these two yield null, and so does any call made while style is null.
			case 105:
				return style.getProperty(TablePartProperties.TextBold);

			case 106:
				return style.getProperty(TablePartProperties.TextItalic);

			default:
				return null;
			}
		}
		return null;
	}

	public @CheckForNull
	LineProperties getBottomBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.BottomCellBorder);
		if (p != null) {
			// Resolution through the theme happens before the cast, and the resolved property must
			// be a ContainerProperty holding LineProperties or the cast fails. The other border
			// getters follow the same steps with their own ids.
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	FillProperty getCellFill() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.CellFill);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			// Unlike the border getters, the resolved fill is returned as is, without unwrapping.
			return (FillProperty)d;
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getInsideHBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.InsideHCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getInsideVBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.InsideVCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getLeftBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.LeftCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getRightBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.RightCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getTL2RBBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.TL2RBCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getTR2BLBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.TR2BLCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public @CheckForNull
	LineProperties getTopBorder() {
		ThemeableReferenceProperty p = getPropertyByName(TablePartProperties.TopCellBorder);
		if (p != null) {
			Property d = p.getProperty(this.theme);
			@SuppressWarnings("unchecked")
			ContainerProperty<LineProperties> c = (ContainerProperty<LineProperties>) d;
			return c.getProperties();
		} else {
			return null;
		}
	}

	public boolean isTextBold() {
		// Requires the style to hold a BooleanProperty for TextBold, since no default is
		// consulted; isTextItalic has the same requirement for TextItalic.
		BooleanProperty p = getPropertyByName(TablePartProperties.TextBold);
		return p.getBooleanValue();
	}

	public boolean isTextItalic() {
		BooleanProperty p = getPropertyByName(TablePartProperties.TextItalic);
		return p.getBooleanValue();
	}
}
