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
		// compareTo is zero only for the same enum constant. A null value throws here and in
		// toString.
		return other instanceof EnumProperty && this.value.compareTo(((EnumProperty<E>) other).value) == 0;
	}

	public E getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
