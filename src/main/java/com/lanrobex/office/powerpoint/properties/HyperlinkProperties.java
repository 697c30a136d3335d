/*
 * Hyperlink attribute set that uses the base class's storage and accepts every value.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * Hyperlink properties
 */
public class HyperlinkProperties extends HashMapElementProperties{

	public static final long serialVersionUID = 3769999142405740692L;

}
