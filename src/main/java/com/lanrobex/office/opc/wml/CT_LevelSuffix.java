/*
 * Models an element with one required val attribute and optional child elements, and writes them
 * to XML in the main WordprocessingML namespace. val must be set before serialize runs, and
 * members are written in append order after the attribute.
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
 * Numbering Level Text Follow Character.
 * 
 */
@NotThreadSafe
public class CT_LevelSuffix extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members;

	public CT_LevelSuffix() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any element, so this type declares no accepted child classes.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_LevelSuffix o = (CT_LevelSuffix) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// There is no null check here. If val was never set, toString throws
			// NullPointerException after the start tag has been written, and the catch below
			// prints and wraps it.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures are printed and rethrown.
			System.err.println("CT_LevelSuffix");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
