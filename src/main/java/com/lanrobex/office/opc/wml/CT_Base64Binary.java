/*
 * Holds one element with a single required val attribute, which is written as given by serialize,
 * followed by any appended children in order. isValidateMember accepts no child type.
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
public class CT_Base64Binary extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	
	@Nonnull
	public java.lang.String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	/**
	 * Null throws a NullPointerException from getClass; any other element returns false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Base64Binary o = (CT_Base64Binary) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
    		// val is written without a null check, so an unset val throws. The exception is
    		// rethrown as a RuntimeException after the start tag is already out.
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val","" + o.val.toString());

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_Base64Binary");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
