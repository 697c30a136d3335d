/*
 * Reads placeholder attributes from a single PlaceHolderProperties set, with no fallback to
 * defaults or to other sets. A missing index, size or type yields null, while the two boolean
 * flags default to true when their property is absent.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;

import javax.annotation.CheckForNull;

public class PlaceHolderPropertiesGetter {
	/**
	 * Public and reassignable. Each getter reads it at call time, so replacing it changes later
	 * results, and a null here makes every getter throw.
	 */
	public PlaceHolderProperties props;

	public PlaceHolderPropertiesGetter(final PlaceHolderProperties props) {
		this.props = props;
	}

	@CheckForNull
	public Integer getIndex() {
		final IntProperty temp = (IntProperty) props.getProperty(PlaceHolderProperties.Index);
		// The int value is boxed so that null can signal an absent index, distinct from index 0.
		return temp == null ? null : temp.getValue();
	}

	@CheckForNull
	public PlaceHolderStyle.Size getSize() {
		final EnumProperty<PlaceHolderStyle.Size> temp = (EnumProperty<PlaceHolderStyle.Size>) props.getProperty(PlaceHolderProperties.Size);
		return temp == null ? null : temp.getValue();
	}

	@CheckForNull
	public PlaceHolderStyle.Type getType() {
		final EnumProperty<PlaceHolderStyle.Type> temp = (EnumProperty<PlaceHolderStyle.Type>) props.getProperty(PlaceHolderProperties.Type);
		return temp == null ? null : temp.getValue();
	}

	public boolean hasCustomPrompt() {
		final BooleanProperty temp = (BooleanProperty) props.getProperty(PlaceHolderProperties.HasCustomPrompt);
		// Absent means true. Only an explicit false property makes this return false.
		return temp == null ? true : temp.getBooleanValue();
	}

	public boolean isHorizontal() {
		final BooleanProperty temp = (BooleanProperty) props.getProperty(PlaceHolderProperties.Horizontal);
		// Same rule as hasCustomPrompt: a missing Horizontal property counts as true.
		return temp == null ? true : temp.getBooleanValue();
	}
}
