/*
 * A Property holding a list of TabElement entries, passed straight to ArrayProperty's constructor.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.List;

public class TabsProperty extends ArrayProperty<TabElement> {

	public static final long serialVersionUID = -7505738752262762157L;

	public TabsProperty(List<TabElement> value) {
		super(value);
	}

}
