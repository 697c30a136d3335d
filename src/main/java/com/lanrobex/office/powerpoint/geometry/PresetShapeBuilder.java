package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.geometry.shapes.Rect;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds the geometry of a preset shape from its DrawingML name: "star10" is built by the class
 * shapes.Star10, with its Map constructor when adjust values are given. A name without a class
 * gets the rectangle.
 */
public class PresetShapeBuilder {

	public static final String SHAPES_PACKAGE = "com.lanrobex.office.powerpoint.geometry.shapes.";

	public static @Nonnull Geometry buildShape(@Nullable String name) {
		return buildShape(name, null);
	}

	public static @Nonnull Geometry buildShape(@Nullable String name, @Nullable Map<String, Double> adjusts) {
		Class<? extends Geometry> c = shapeClass(name);
		if (c != null) {
			try {
				if (adjusts != null) {
					try {
						return c.getConstructor(Map.class).newInstance(adjusts);
					} catch (NoSuchMethodException e) {
						// no adjust values for this shape
					}
				}
				return c.newInstance();
			} catch (Exception e) {
				DebugConfig.e(null, e);
			}
		}
		return new Rect();
	}

	/** The class of preset name, or null. */
	@SuppressWarnings("unchecked")
	public static @Nullable Class<? extends Geometry> shapeClass(@Nullable String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		String className = SHAPES_PACKAGE + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		try {
			Class<?> c = Class.forName(className);
			return Geometry.class.isAssignableFrom(c) ? (Class<? extends Geometry>) c : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
