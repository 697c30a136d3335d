/*
 * Models an element carrying one required hex value string in val plus optional child elements,
 * which serialize writes to XML. The string is written as stored; no parsing or format check of
 * the hex text happens here.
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
 * Hex Value.
 * 
 */
@NotThreadSafe
public class CT_LongHexNumber extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members;

	public CT_LongHexNumber() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * Returns a live iterator over the list, so removing through it also removes from members.
	 */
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
			CT_LongHexNumber o = (CT_LongHexNumber) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// val has no null guard, so an unset val ends the call with a wrapped
			// NullPointerException after the start tag has been written.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed with the class name and rethrown.
			System.err.println("CT_LongHexNumber");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
