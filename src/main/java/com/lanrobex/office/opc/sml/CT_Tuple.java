/*
 * Models one spreadsheetml tuple element with three index attributes and an ordered list of child
 * elements. Callers fill the public fields, add children with appendMember, then call serialize.
 * serialize reads every value from its context argument cast to CT_Tuple, not from this. It writes
 * the main-namespace start tag, then the attributes, then each child under that child's own tag
 * name, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Tuple extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**字段索引*/
	public @Nullable Long fld;
	
	/** 层次结构索引*/
	public @Nullable Long hier;
	
	/** 项索引*/
	public @Nonnull Long item;
	
	/**
	 * Children are kept in insertion order. getMembers returns this list's own iterator, so
	 * removing through it changes the tuple.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		Class clazz =obj.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			// A context that is not a CT_Tuple throws ClassCastException here, and the catch below
			// wraps it.
			CT_Tuple tuple = (CT_Tuple) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			// fld and hier are written only when set; item is always written.
			if (tuple.fld != null)
				xmls.attribute("", "fld", tuple.fld.toString());
			if (tuple.hier != null)
				xmls.attribute("", "hier", tuple.hier.toString());
			// item is not null-checked, so a null item throws NullPointerException after the start
			// tag has already been written.
			xmls.attribute("", "item", tuple.item.toString());
			Iterator<OfficeElement> iteratorList1 = tuple.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Each child is passed itself as context, so nesting in the output follows the
				// object tree.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			System.err.println("CT_Tuple");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
