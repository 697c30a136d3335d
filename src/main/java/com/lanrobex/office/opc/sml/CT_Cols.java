/*
 * Container element with no attributes that holds column ranges, written with a null namespace.
 * Its children are serialized in insertion order, each using its own tag name. An empty members
 * list produces an empty element.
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
public class CT_Cols extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Cols() {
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
	 * Accepts only CT_Col instances; null and other types give false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_Col.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_Cols object = (CT_Cols) element;
			
			serializer.startTag(null, tagName);
			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			// The null namespace here must match the one passed to startTag.
			serializer.endTag(null, tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_Cols");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
