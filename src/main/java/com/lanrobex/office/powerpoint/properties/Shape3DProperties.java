/*
 * Adds no ids, types or defaults of its own to HashMapElementProperties.
 */
package com.lanrobex.office.powerpoint.properties;

public class Shape3DProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -4598420168952486444L;

	public Shape3DProperties() {
	}

}
