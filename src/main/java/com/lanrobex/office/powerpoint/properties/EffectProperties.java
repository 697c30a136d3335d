/*
 * Effect settings kept in the inherited hash-map property set, with no members of its own.
 */
package com.lanrobex.office.powerpoint.properties;

public class EffectProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -6118408867477617653L;
}
