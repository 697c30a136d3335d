/*
 * Base tree node; close nulls its own name and parent, closes each child recursively, then empties
 * and drops the child list, so no method using children works afterwards.
 */
package com.lanrobex.office.compound.access;

import java.util.ArrayList;
import java.util.List;

public abstract class Element {
	public void close() {
		name = null;
		parent = null;
		for (Element elem : children) {
			elem.close();
		}
		
		// 针对队列进行关闭
		children.clear();
		children = null;
	}
	
	public String getName(){
		return name;
	}
	
	public abstract boolean isStorage();
	
	public abstract boolean isStream();
	
	public abstract List<Element> getChildren();

	public List<Element> children = new ArrayList<Element>(0);
	public Element parent;
	public String name;
}
