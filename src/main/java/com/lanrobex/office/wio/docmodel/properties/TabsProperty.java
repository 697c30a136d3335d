/*
 * Array property built from a list of TabElement entries and handed straight to ArrayProperty.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;

public class TabsProperty extends ArrayProperty {

	public static final long serialVersionUID = -4232740734093108299L;

	public TabsProperty(ArrayList<TabElement> list) {
		super(list);
	}
}
