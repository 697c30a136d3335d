/*
 * Keeps one shared table from integer property ids to the names of the constants that declare
 * them. Each properties class fills it by reflection from its own static block. propertyName
 * returns null for an id that was never registered.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import shared.util.base.check.Checks;
public class PropertyNames {

	public static final PropertyNames instance = new PropertyNames();

	public static PropertyNames getInstance() {
		return instance;
	}

	public SparseArray<String> names;

	public PropertyNames() {
		names = new SparseArray<String>();
	}

	/**
	 * Requires the id to be unnamed, so no two registered constants, in any class, may share an
	 * id.
	 */
	public void addField(int position, String name) {
		Checks.require(names.get(position) == null);
		names.put(position, name);
	}

	public void addFromClass(Class<?> container) {
		addFromClass(container, 0);
	}

	public String propertyName(int position) {
		return names.get(position);
	}

	public void addFromClass(Class<?> container, int lowerLimit) {
		Field[] declaredFields = container.getDeclaredFields();
		for (Field field : declaredFields) {
			addField(field, lowerLimit);
		}
	}

	public void addField(Field field) {
		addField(field, 0);
	}

	public void addField(Field field, int lowerLimit) {
		Class<?> cls = field.getType();
		if (cls.isPrimitive()) {
			try {
				// Matches only int fields whose modifiers are exactly public, static and final.
				// Other fields and ids below lowerLimit are skipped, and reflection failures are
				// silently ignored.
				if (cls.equals(Integer.TYPE)
						&& field.getModifiers() == (Modifier.FINAL
								| Modifier.PUBLIC | Modifier.STATIC)) {
					int position = field.getInt(null);
					if (position >= lowerLimit) {
						addField(position, field.getName());
					}
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

}
