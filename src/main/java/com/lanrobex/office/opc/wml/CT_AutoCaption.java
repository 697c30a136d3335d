/*
 * Holds one element with two required attributes, name and caption. It serializes them and then
 * any appended children, in insertion order, between its start and end tags. isValidateMember
 * accepts no child type.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AutoCaption extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public java.lang.String name;
	@Nonnull
	public java.lang.String caption;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	/**
	 * A null o throws a NullPointerException from getClass; every other value returns false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_AutoCaption o = (CT_AutoCaption) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
    		// Both attributes are written unconditionally. Leaving either field null throws inside
    		// the try, and the NullPointerException is rethrown wrapped, with the start tag
    		// already written.
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name","" + o.name.toString());
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caption","" + o.caption.toString());

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_AutoCaption");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
