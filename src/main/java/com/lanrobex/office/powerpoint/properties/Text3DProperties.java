/*
 * An empty property set type: it declares no ids, type table or defaults of its own.
 */
package com.lanrobex.office.powerpoint.properties;

public class Text3DProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 5543260712144795092L;

}
