/*
 * An abstract, serializable handle that resolves a Property against a Theme and may also supply a
 * style color.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.objects.Theme;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 引用的属性对象
 */
@Deprecated
public abstract class ReferenceProperty<T extends Property> implements
		Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Wraps a fixed property. The returned reference ignores the theme, always returns the
	 * captured property, and has no style color (null).
	 */
	public static <T extends Property> ReferenceProperty<T> createDirectRef(
			final T property) {
		return new ReferenceProperty<T>() {
			public static final long serialVersionUID = 1L;

			@Override
			@Nullable
			public T getProperty(@Nonnull Theme theme) {
				return property;
			}

			@Override
			public ColorProperty getStyleColor() {
				return null;
			}
		};
	}

	/**
	 * 获得引用的属性对象
	 */
	@CheckForNull
	public abstract T getProperty(@Nonnull Theme theme);

	/**
	 * 获得style中定义的color
	 */
	@CheckForNull
	public abstract ColorProperty getStyleColor();

}
