/*
 * Models a macro name element with one required val string and optional child elements, which
 * serialize writes in the main WordprocessingML namespace. The name is written exactly as stored,
 * and children follow in append order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Macro Name.
 * 
 */
@NotThreadSafe
public class CT_MacroName extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members;

	/**
	 * Only the member list is initialised; val stays null until the caller sets it.
	 */
	public CT_MacroName() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appends at the end without any type check, and duplicates are kept.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_MacroName o = (CT_MacroName) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// val must be assigned before serialize. A null val throws NullPointerException here,
			// after the start tag, and the catch below wraps it.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed with the class name and are passed on to the caller.
			System.err.println("CT_MacroName");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
