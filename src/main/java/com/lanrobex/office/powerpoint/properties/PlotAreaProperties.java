/*
 * Declares the single plot-area property id Layout (3201), plus a type table and a DEFAULT
 * instance, both created empty here.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class PlotAreaProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 2801277838461928859L;
	public static final int Layout = 3201;
	
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final PlotAreaProperties DEFAULT = new PlotAreaProperties();

}
