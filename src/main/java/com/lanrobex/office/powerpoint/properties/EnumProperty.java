package com.lanrobex.office.powerpoint.properties;

/**
 * 枚举值属性
 * 
 */
public class EnumProperty<E extends Enum<E>> implements Property {
	public static final long serialVersionUID = -4547748102341670800L;
	
	public E value;
	
	public static <T extends Enum<T>> EnumProperty<T> create(T value) {
		return new EnumProperty<T>(value);
	}

	public EnumProperty(E value) {
		this.value = value;
	}

	@Override
	public boolean equals(Property other) {
		// Compares by identity, so only the same enum constant is equal. A null value throws in
		// toString.
		return other instanceof EnumProperty && this.value == ((EnumProperty<?>) other).value;
	}

	public E getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
