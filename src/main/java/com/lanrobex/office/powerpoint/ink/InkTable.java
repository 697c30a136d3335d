/*
 * Stores a mapping table's id, apply mode and interpolation mode as strings.
 */
package com.lanrobex.office.powerpoint.ink;

/**
 * 映射表
 */
public class InkTable {

	public String apply;
	public String interpolation;
	public String id;

	public InkTable(String id, String apply, String interpolation) {
		// These literal defaults are overwritten by the arguments two lines below, so the stored
		// values are always the ones passed in, null included.
		this.apply = "absolute";
		this.interpolation = "linear";
		this.id = id;
		this.apply = apply;
		this.interpolation = interpolation;
	}

	/**
	 * 应用方式
	 * @return
	 */
	public String Apply() {
		return this.apply;
	}

	public String ID() {
		return this.id;
	}

	/**
	 * 插值方式
	 * @return
	 */
	public String Interpolation() {
		return this.interpolation;
	}

	public void Apply(String apply) {
		this.apply = apply;
	}

	public void ID(String ID) {
		this.id = ID;
	}

	public void Interpolation(String interpolation) {
		this.interpolation = interpolation;
	}

}
