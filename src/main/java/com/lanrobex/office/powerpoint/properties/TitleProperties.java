/*
 * Declares an element property set whose valid-type table stays empty here and whose shared
 * DEFAULT instance starts with no properties set.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TitleProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -8769199672637031377L;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final TitleProperties DEFAULT = new TitleProperties();
}
