package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * 定义了单个属性的模板类。
 * 
 */
public abstract class Property implements Serializable, Cloneable {
	/**
	 * 序列版本。
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * A shared sentinel, distinct from Java null. SingleNullElementProperties returns it for ids
	 * it does not hold.
	 */
	public static final Property NULL = NullProperty.getInstance();

	/**
	 * 判断两个属性是否相等。
	 * 
	 * @param obj
	 *            要比较的属性。
	 * @return 如果相等，则返回TRUE。否则，返回FALSE。
	 */
	public abstract boolean equals(@Nullable Property obj);

	/** Two nulls are equal; null never equals a property. Uses equals(Property) (java.util.Objects.equals would not). */
	public static boolean equal(@Nullable Property a, @Nullable Property b) {
		return a == null ? b == null : b != null && a.equals(b);
	}
}
