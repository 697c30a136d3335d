/*
 * Holds one source property as name, value and units strings, stored as given and read or replaced
 * through same-named methods.
 */
package com.lanrobex.office.powerpoint.ink;

public class InkSourceProperty {

	public String name;
	public String value;
	public String units;
	
	public InkSourceProperty(String name, String value,String units){
		this.name = name;
		this.value = value;
		this.units = units;
	}

	/** 源属性的名称 */
	public String Name() {
		return this.name;
	}

	/**
	 * 用于测量这一属性的默认单位
	 * @return
	 */
	public String Units() {
		return this.units;
	}

	/** 获取源属性的值 */
	public String Value() {
		return this.value;
	}

	/** 设置名称 */
	public void Name(String name) {
		this.name = name;
	}

	/** 设置Units */
	public void Units(String untis) {
		// The parameter is spelled untis but sets the units field.
		this.units = untis;
	}

	/** 设置值 */
	public void Value(String value) {
		this.value = value;
	}
}
