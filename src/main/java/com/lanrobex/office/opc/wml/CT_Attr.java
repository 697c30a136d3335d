/*
 * Holds one element with an optional uri attribute and required name and val attributes. It writes
 * them through an XmlPull serializer, followed by any children in insertion order.
 * isValidateMember accepts no child type, yet appendMember still stores whatever it is given.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Attr extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public java.lang.String uri;
	@Nonnull
	public java.lang.String name;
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
	 * getClass makes a null argument throw a NullPointerException; any other argument yields
	 * false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Attr o = (CT_Attr) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
    		// uri is skipped when null. name and val are always written, so a null in either ends
    		// in a wrapped NullPointerException after the start tag has already been emitted.
    		if (o.uri != null) {
    			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri","" + o.uri.toString());
    		}
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name","" + o.name.toString());
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val","" + o.val.toString());

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_Attr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
