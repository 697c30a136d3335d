/*
 * Pair of strings for a defined name, where validate reports whether both are set.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class DefName {
	public String name1 = null;
	public String name2 = null;
	
	/**
	 * Orders by name1 only, so both objects need name1 set or a NullPointerException follows.
	 */
	public int compare(DefName p){
		return name1.compareTo(p.name1);
	}
	
	public void free(){
		name1 = null;
		name2 = null;
	}
	
	public void setName1(String s){
		name1 = null;
		if (s != null)
			name1 = new String(s);
	}
	
	public void setName2(String s){
		name2 = null;
		if (s != null)
			name2 = new String(s);
	}
	
	public boolean validate(){
		if ((name1 != null) && (name2 != null))
			return true;
		else
			return false;
	}
	
}
