/*
 * Adds no ids, types or defaults of its own to HashMapElementProperties.
 */
package com.lanrobex.office.powerpoint.properties;

public class Scene3DProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 687915382396123588L;

	public Scene3DProperties() {
	}

}
