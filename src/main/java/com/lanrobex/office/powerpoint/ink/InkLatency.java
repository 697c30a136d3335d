/*
 * Holds a single latency value as a double, read and replaced through Value.
 */
package com.lanrobex.office.powerpoint.ink;

public class InkLatency {

	public double value;

	public InkLatency(double value) {
		this.value = value;
	}

	public double Value() {
		return this.value;
	}

	public void Value(double value) {
		this.value = value;
	}

}
