/*
 * Container element with no attributes for a color scale. serialize opens the tag in the
 * spreadsheetml main namespace, writes each appended child through its own serialize in insertion
 * order, and then closes it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColorScale extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColorScale() {
		super();
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_Cfvo and CT_Color instances only. Mixed children are written in the order
	 * appendMember received them, since nothing sorts the list.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_Cfvo.class.isInstance(member)) {			
			return true;
		}
		if(CT_Color.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ColorScale object = (CT_ColorScale) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			// Any failure, including one already wrapped by a child, is printed under this name
			// and wrapped again.
			System.err.println("CT_ColorScale");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
