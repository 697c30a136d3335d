package com.lanrobex.office.wio.docmodel.properties;

/**
 * 单个属性集合类。未设置的属性返回 Property.NULL。
 * 
 */
public class SingleNullElementProperties extends SingleElementProperties {

	/**
	 * 序列版本。
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * 构造函数。Construction of a single property object.
	 * 
	 * @param propertyName
	 *            The name of the property.
	 * @param value
	 *            The value of the property.
	 */
	public SingleNullElementProperties(int propertyName, Property value) {
		super(propertyName, value);
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties properties) {
		// The target is cleared first, so afterwards it holds exactly this one entry.
		properties.removeAll();
		super.copyPropertiesTo(properties);
	}

	@Override
	public Property getPropertyImpl(int name) {
		Property value = super.getPropertyImpl(name);
		// Unset ids return Property.NULL instead of null, so callers always get a value back.
		return value == null ? Property.NULL : value;
	}

}
