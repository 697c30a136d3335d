package com.lanrobex.office.wio.docmodel.properties;

/**
 * 单个属性集合类。
 * 
 */
public class SingleElementProperties extends ElementProperties {

	/**
	 * 序列版本。
	 */
	public static final long serialVersionUID = 8513339656266782441L;
	/**
	 * The one id this set answers for. Every other id yields null.
	 */
	public int _propertyName;
	public Property _value;

	/**
	 * 构造函数。Construction of a single property object.
	 * 
	 * @param propertyName
	 *            The name of the property.
	 * @param value
	 *            The value of the property.
	 */
	public SingleElementProperties(int propertyName, Property value) {
		_propertyName = propertyName;
		_value = value;
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties properties) {
		// Only this one entry is written; other entries already in the target are kept.
		properties.setProperty(_propertyName, _value);
	}

	@Override
	public Property getPropertyImpl(int name) {
		if (name == _propertyName) {
			return _value;
		} else {
			return null;
		}
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when _value is null.
		return false;
	}

	@Override
	public HashMapElementProperties compareTo(HashMapElementProperties eproperty) {
		// Always null whatever the argument.
		return null;
	}

}
