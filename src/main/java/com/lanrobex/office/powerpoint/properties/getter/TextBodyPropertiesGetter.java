package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;

import javax.annotation.Nonnull;

import sandbox.runtime.config.loader.SandboxConfigLoader;
/**
 * Lookups walk a chain: this getter's own props first, then the bound getter, then that getter's
 * binding, and so on.
 */
public class TextBodyPropertiesGetter {
	public TextBodyProperties props;
	public TextBodyPropertiesGetter binding;

	/**
	 * A new getter starts bound to DEFAULT_GETTER, so ids absent from props resolve from the
	 * defaults.
	 */
	public TextBodyPropertiesGetter(@Nonnull TextBodyProperties props) {
		this.props = props;
		binding = TextBodyProperties.DEFAULT_GETTER;
	}
	
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int id) {
		Property p;
		p = this.props.getProperty(id);
		// Recursion follows the binding chain. A cycle of bindings recurses without end for any id
		// that no getter in the cycle defines. A null binding ends the chain with null.
		if (p == null && binding != null) {
			p = this.binding.getPropertyByName(id);
		}
		return (T) p;
	}

	/**
	 * Example: A is bound to B, and B is still bound to DEFAULT_GETTER, so an id missing from both
	 * A and B resolves from the default getter. Passing null cuts the chain so only this getter's
	 * own props are used.
	 */
	public void bind(TextBodyPropertiesGetter getter) {
		binding = getter;
	}

	public int getColumnCount() {
		IntProperty p = getPropertyByName(1911);
		return p.getValue();
	}

	public int getColumnSpace() {
		WidthProperty p = getPropertyByName(1912);
		SandboxConfigLoader.assertTrue(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextOverflow getHorzOverflow() {
		EnumProperty p = getPropertyByName(1903);
		return (TextBoxStyle.TextOverflow) p.getValue();
	}

	public int getNormalAutoFixFontScale() {
		PercentageProperty p = getPropertyByName(1920);
		return p.getPercentageRepresentValue();
	}

	public int getNormalAutoFixSpaceReducation() {
		PercentageProperty p = getPropertyByName(1921);
		return p.getPercentageRepresentValue();
	}

	public @Nonnull
	int getPaddingBottom() {
		WidthProperty p = getPropertyByName(1910);
		SandboxConfigLoader.assertTrue(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingLeft() {
		WidthProperty p = getPropertyByName(1907);
		SandboxConfigLoader.assertTrue(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingRight() {
		WidthProperty p = getPropertyByName(1909);
		SandboxConfigLoader.assertTrue(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingTop() {
		WidthProperty p = getPropertyByName(1908);
		SandboxConfigLoader.assertTrue(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getRotation() {
		DegreeProperty p = getPropertyByName(1901);
		return p.getValue();
	}

	public TextBoxStyle.TextAutoFit getTextAutoFix() {
		EnumProperty p = getPropertyByName(1919);
		return (TextBoxStyle.TextAutoFit) p.getValue();
	}

	public TextBoxStyle.TextBoxFlow getTextBoxFlow() {
		EnumProperty p = getPropertyByName(1915);
		return (TextBoxStyle.TextBoxFlow) p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextDirection getTextDirection() {
		EnumProperty p = getPropertyByName(1905);
		return (TextBoxStyle.TextDirection) p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextOverflow getVertOverflow() {
		EnumProperty p = getPropertyByName(1904);
		return (TextBoxStyle.TextOverflow) p.getValue();
	}

	public @Nonnull
	boolean isAutoWrap() {
		BooleanProperty p = getPropertyByName(1906);
		return p.getBooleanValue();
	}

	public boolean isColumnRightToLeft() {
		BooleanProperty p = getPropertyByName(1913);
		return p.getBooleanValue();
	}

	public boolean isCompatibleLineSpacing() {
		BooleanProperty p = getPropertyByName(1917);
		return p.getBooleanValue();
	}

	public boolean isForceAntiAlias() {
		BooleanProperty p = getPropertyByName(1916);
		return p.getBooleanValue();
	}

	public @Nonnull
	boolean isIncludeFirstLastParagraphSpace() {
		BooleanProperty p = getPropertyByName(1902);
		return p.getBooleanValue();
	}

	public boolean isUpright() {
		BooleanProperty p = getPropertyByName(1918);
		return p.getBooleanValue();
	}

	/**
	 * Resets to the defaults rather than to null, so missing ids still resolve.
	 */
	public void unbind() {
		binding = TextBodyProperties.DEFAULT_GETTER;
	}
}
