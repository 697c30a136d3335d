/*
 * Plain holder for iteration settings: interval, backwards flag and step type.
 */
package com.lanrobex.office.powerpoint.model.animation;

public class Iterate {
	public IIterateInterval iterateInterval;
	public boolean backwards;
	public IterateType iterateType;
}
