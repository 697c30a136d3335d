/*
 * Stores element properties in a SerializableSparseArray keyed by integer ID. isValidProperty is
 * the hook that subclasses override to restrict what setProperty accepts. getPropertyImpl,
 * removeProperty and removeAll act directly on the array. clone and copyPropertiesTo copy the
 * entries but share the Property objects.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.util.SerializableSparseArray;

/**
 * Element properties kept in a sparse array keyed by property ID.
 */

public class HashMapElementProperties extends ElementProperties {

	public static final long serialVersionUID = 1969728616862648505L;

	public HashMapElementProperties() {
		properties = new SerializableSparseArray(5);
	}

	/**
	 * Accepts everything here; subclasses replace this with a per-ID type table.
	 */
	public boolean isValidProperty(int id, Property val) {
		return true;
	}

	@Override
	public final Property getPropertyImpl(int propertyID) {
		return (Property) properties.get(propertyID);
	}

	public SerializableSparseArray properties;

	public final void removeProperty(int propertyID) {
		properties.delete(propertyID);
	}

	/**
	 * Property.NULL skips validation, so it can be stored under any ID. Any other value that fails
	 * isValidProperty throws before the array is changed.
	 */
	public final void setProperty(int propertyID, Property val) {
		if (!Property.NULL.equals(val) && !isValidProperty(propertyID, val)) {
			throw new IllegalArgumentException("Wrong property.");
		}
		properties.put(propertyID, val);
	}

	/**
	 * Writes one line per entry as name=value, using the numeric ID when PropertyNames has no name
	 * for it. An empty array gives an empty string.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		int size = properties.size();
		for (int i = 0; i < size; i++) {
			int propertyID = properties.keyAt(i);
			Property property = (Property) properties.valueAt(i);
			String name = PropertyNames.getInstance().propertyName(propertyID);
			if (name == null) {
				buffer.append(propertyID);
			} else {
				buffer.append(name);
			}
			buffer.append("="); //$NON-NLS-1$
			buffer.append(property.toString());
			buffer.append("\n"); //$NON-NLS-1$
		}
		return buffer.toString();
	}

	/**
	 * Creates a copy of these properties.
	 * 
	 * @return the cloned properties, holding the same property instances.
	 */
	@Override
	public ElementProperties clone() {
		// A fresh array is assigned before copying, so the clone gets its own storage and entries
		// are then copied into it one by one.
		HashMapElementProperties ret = (HashMapElementProperties) super.clone();
		int size = properties.size();
		ret.properties = new SerializableSparseArray(size);
		copyPropertiesTo(ret);
		return ret;
	}

	@Override
	public boolean isEmpty() {
		return properties.size() == 0;
	}

	public void removeAll() {
		properties.clear();
	}

	/**
	 * Fills only the IDs this object lacks, taking each value from element when element has one.
	 * Values pass through setProperty, so a value this class rejects throws. A repeated ID is
	 * skipped the second time because it is already set.
	 */
	public void addNotSet(ElementProperties element, int[] element2) {
		for (int id : element2) {
			if (getProperty(id) == null) {
				Property val = element.getProperty(id);
				if (val != null) {
					setProperty(id, val);
				}
			}
		}
		
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties ret) {
		int size = properties.size();
		for (int i = 0; i < size; i++) {
			int id = properties.keyAt(i);
			Property val = (Property) properties.valueAt(i);
			ret.properties.put(id, val);
		}
	}



}
