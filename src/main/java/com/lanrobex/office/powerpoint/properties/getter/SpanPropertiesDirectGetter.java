/*
 * Resolves span properties from one SpanProperties set and delegates each missing type to a bound
 * getter, which starts as SpanProperties.DEFAULT_GETTER. bind(null) restores that default, so
 * chains of direct getters can be built with each one falling through to the next.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

public class SpanPropertiesDirectGetter extends SpanPropertiesGetterBase {
	public SpanProperties props;
	public SpanPropertiesGetterBase binding;

	public SpanPropertiesDirectGetter(final SpanProperties props) {
		{
			this.props = props;
			binding = SpanProperties.DEFAULT_GETTER;
		}
	}

	public void bind(final SpanPropertiesGetterBase binding) {
		if (binding == null) {
			this.binding = SpanProperties.DEFAULT_GETTER;
		} else {
			this.binding = binding;
		}
	}

	@Override
	public Property getProperty(final int type) {
		final Property p = props.getProperty(type);
		// Only null counts as missing. A property that is present in props always wins, whatever
		// its value.
		return p == null ? binding.getProperty(type) : p;
	}
}
