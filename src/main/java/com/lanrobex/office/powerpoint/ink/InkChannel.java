/*
 * Stores metadata for one channel: name, id, type, default, orientation, numeric range, units, a
 * respect-to value and an optional mapping. The constructor fills type with decimal, the default
 * with 0 and orientation with +ve, so these read back as those strings until replaced, while min
 * and max start at 0.0 and units, respectTo and mapping start null.
 */
package com.lanrobex.office.powerpoint.ink;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** 这个元素提供通道元数据 */
public class InkChannel {
	@Nullable
	public String id;
	/**
	 * Marked non-null, but the constructor stores whatever name it is given without checking.
	 */
	@Nonnull
	public String name;
	public String type;
	/**
	 * Holds the channel default as text; the Default methods read and write it.
	 */
	public String default2;
	public String orientation;
	public double min;
	public double max;
	public String units;
	public String respectTo;
	public InkMapping mapping;

	public InkChannel(String id, String name) {
		this.type = "decimal";
		this.default2 = "0";
		this.orientation = "+ve";
		this.id = id;
		this.name = name;
	}

	public String Default() {
		return this.default2;
	}

	public String ID() {
		return this.id;
	}

	public InkMapping Mapping() {
		return this.mapping;
	}

	public void Max(double max) {
		this.max = max;
	}

	public double Min() {
		return this.min;
	}

	public String Name() {
		return this.name;
	}

	public String Orientation() {
		return this.orientation;
	}
	public String RespectTo() {
		return this.respectTo;
	}

	public String Type() {
		return this.type;
	}
	public String Units() {
		return this.units;
	}

	public double getMax() {
		return max;
	}

	public void Default(String default2) {
		this.default2 = default2;
	}

	public void ID(String ID) {
		this.id = ID;
	}

	public void Mapping(InkMapping mapping) {
		this.mapping = mapping;
	}

	public void Min(double min) {
		this.min = min;
	}

	public void Name(String name) {
		this.name = name;
	}

	public void Orientation(String orientation) {
		this.orientation = orientation;
	}

	public void RespectTo(String respectTo) {
		this.respectTo = respectTo;
	}

	public void Type(String type) {
		this.type = type;
	}

	public void Units(String units) {
		this.units = units;
	}

}
