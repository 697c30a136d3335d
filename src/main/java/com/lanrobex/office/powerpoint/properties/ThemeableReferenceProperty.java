package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.objects.Theme;

/**
 * represents a property value that can either come from property list or from
 * theme / slide layout it is based on
 */
public class ThemeableReferenceProperty<T extends Property> implements Property {
	public static final long serialVersionUID = -5502424321291399737L;

	public ReferenceProperty<T> ref;

	public ThemeableReferenceProperty(ReferenceProperty<T> ref) {
		this.ref = ref;
	}

	public static <T1 extends Property> ThemeableReferenceProperty<T1> create(
			ReferenceProperty<T1> ref) {
		return new ThemeableReferenceProperty<T1>(ref);
	}

	/**
	 * Equal only when both wrap the very same reference object, not an equal one.
	 */
	@Override
	public boolean equals(Property property) {
		return ThemeableReferenceProperty.class.isInstance(property)
				&& ((ThemeableReferenceProperty<?>) property).ref == ref;
	}

	/**
	 * The value is resolved against the given theme on each call.
	 */
	public T getProperty(Theme theme) {
		return ref.getProperty(theme);
	}

	public ColorProperty getStyleColor() {
		return ref.getStyleColor();
	}

}
