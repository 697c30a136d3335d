/*
 * Reads text body layout settings, such as columns, padding, overflow, autofit, rotation and
 * wrapping, through a chain of getters. Each lookup asks this getter's props first and, on a null
 * result, recurses into the bound getter. That getter checks its own props and binding in turn,
 * until a property is found or a getter with no binding is reached. New getters start bound to
 * TextBodyProperties.DEFAULT_GETTER. bind replaces that link with another getter and unbind
 * restores the default.
 */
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

import com.google.common.base.Preconditions;
public class TextBodyPropertiesGetter {
	public TextBodyProperties props;
	/**
	 * Next getter in the lookup chain; a null here stops the fallback and leaves a missing id as
	 * null.
	 */
	public TextBodyPropertiesGetter binding;

	/**
	 * props must not be null, because every lookup reads it before consulting the binding.
	 */
	public TextBodyPropertiesGetter(@Nonnull TextBodyProperties props) {
		this.props = props;
		binding = TextBodyProperties.DEFAULT_GETTER;
	}
	
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int id) {
		Property p;
		p = this.props.getProperty(id);
		// Example: if A is bound to B, and A.props has no ColumnCount but B.props does, A returns
		// B's value. If neither has it, the search moves on to B's binding.
		if (p == null && binding != null) {
			p = this.binding.getPropertyByName(id);
		}
		return (T) p;
	}

	/**
	 * Replaces the current link rather than extending it: after bind(g) the default getter is
	 * consulted only if g's own chain reaches it.
	 */
	public void bind(TextBodyPropertiesGetter getter) {
		binding = getter;
	}

	public int getColumnCount() {
		IntProperty p = getPropertyByName(TextBodyProperties.ColumnCount);
		return p.getValue();
	}

	public int getColumnSpace() {
		WidthProperty p = getPropertyByName(TextBodyProperties.ColumnSpace);
		// Width values must have type 2, or Guava throws IllegalArgumentException; the padding
		// getters check the same way.
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextOverflow getHorzOverflow() {
		EnumProperty p = getPropertyByName(TextBodyProperties.HorzOverflow);
		// The enum getters cast the stored value to the TextBoxStyle type for their id, so a
		// mismatched value fails with ClassCastException.
		return (TextBoxStyle.TextOverflow) p.getValue();
	}

	public int getNormalAutoFixFontScale() {
		PercentageProperty p = getPropertyByName(TextBodyProperties.NormalAutoFixFontScale);
		return p.getPercentageRepresentValue();
	}

	public int getNormalAutoFixSpaceReducation() {
		PercentageProperty p = getPropertyByName(TextBodyProperties.NormalAutoFixSpaceReducation);
		return p.getPercentageRepresentValue();
	}

	public @Nonnull
	int getPaddingBottom() {
		WidthProperty p = getPropertyByName(TextBodyProperties.PaddingBottom);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingLeft() {
		WidthProperty p = getPropertyByName(TextBodyProperties.PaddingLeft);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingRight() {
		WidthProperty p = getPropertyByName(TextBodyProperties.PaddingRight);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getPaddingTop() {
		WidthProperty p = getPropertyByName(TextBodyProperties.PaddingTop);
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public @Nonnull
	int getRotation() {
		DegreeProperty p = getPropertyByName(TextBodyProperties.Rotation);
		return p.getValue();
	}

	public TextBoxStyle.TextAutoFit getTextAutoFix() {
		EnumProperty p = getPropertyByName(TextBodyProperties.TextAutoFix);
		return (TextBoxStyle.TextAutoFit) p.getValue();
	}

	public TextBoxStyle.TextBoxFlow getTextBoxFlow() {
		EnumProperty p = getPropertyByName(TextBodyProperties.TextBoxFlow_2);
		return (TextBoxStyle.TextBoxFlow) p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextDirection getTextDirection() {
		EnumProperty p = getPropertyByName(TextBodyProperties.TextDirection_2);
		return (TextBoxStyle.TextDirection) p.getValue();
	}

	public @Nonnull
	TextBoxStyle.TextOverflow getVertOverflow() {
		EnumProperty p = getPropertyByName(TextBodyProperties.VertOverflow);
		return (TextBoxStyle.TextOverflow) p.getValue();
	}

	public @Nonnull
	boolean isAutoWrap() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.AutoWrap);
		return p.getBooleanValue();
	}

	public boolean isColumnRightToLeft() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.ColumnRightToLeft);
		return p.getBooleanValue();
	}

	public boolean isCompatibleLineSpacing() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.CompatibleLineSpacing);
		return p.getBooleanValue();
	}

	public boolean isForceAntiAlias() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.ForceAntiAlias);
		return p.getBooleanValue();
	}

	public @Nonnull
	boolean isIncludeFirstLastParagraphSpace() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.IncludeFirstLastParagraphSpace);
		return p.getBooleanValue();
	}

	public boolean isUpright() {
		BooleanProperty p = getPropertyByName(TextBodyProperties.Upright);
		return p.getBooleanValue();
	}

	public void unbind() {
		// Resets the link to DEFAULT_GETTER rather than null, so lookups keep falling back to the
		// defaults after unbinding.
		binding = TextBodyProperties.DEFAULT_GETTER;
	}
}
