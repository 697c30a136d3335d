/*
 * Wraps one ElementProperties set so it can be stored and compared as a single Property value,
 * which lets property sets nest inside others. Equality and the text form both delegate to the
 * wrapped set.
 */
package com.lanrobex.office.powerpoint.properties;

public class ContainerProperty<T extends ElementProperties> implements Property {

	public static final long serialVersionUID = 4042258787873969457L;
	
	public T properties;
	
	public static <T extends  ElementProperties> ContainerProperty<T> create(T properties) {
		return new ContainerProperty<T>(properties);
	}
	
	public ContainerProperty(T properties) {
		this.properties = properties;
	}
	
	public T getProperties() {
		return properties;
	}
	
	@Override
	public boolean equals(Property o) {
		if( o instanceof ContainerProperty) {
			// Unchecked cast; the wrapped sets are compared with equals, which throws if the other
			// container holds null.
			return ((ContainerProperty<T>) o).properties.equals(properties);
		} 
		return false;
	}
	
	@Override
	public String toString() {
		return "[" + properties.toString() + "]";
	}

}
