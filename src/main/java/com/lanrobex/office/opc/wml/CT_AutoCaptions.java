/*
 * Holds a container element with no attributes. Its children are added with appendMember and
 * written back in order between its start and end tags. isValidateMember accepts CT_AutoCaption
 * children only.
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
public class CT_AutoCaptions extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	/**
	 * Returns true for CT_AutoCaption or a subclass; null and every other type give false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		if (CT_AutoCaption.class.isInstance(o)) {
			return true;
		}
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_AutoCaptions o = (CT_AutoCaptions) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_AutoCaptions");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
