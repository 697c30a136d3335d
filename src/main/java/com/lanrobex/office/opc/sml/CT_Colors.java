/*
 * Container element with no attributes that groups color lists, written with a null namespace.
 * Each appended child is serialized in insertion order through its own serialize and tag name,
 * between the start and end tags.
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
public class CT_Colors extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Colors() {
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
	 * Accepts CT_IndexedColors and CT_MRUColors instances only, and null gives false. appendMember
	 * does not consult this check.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_IndexedColors.class.isInstance(member)) {			
			return true;
		}
		if(CT_MRUColors.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_Colors object = (CT_Colors) element;
			
			// Uses a null namespace, as CT_IndexedColors does, so the element inherits the
			// enclosing default namespace. endTag must pass the same value.
			serializer.startTag(null, tagName);
			
			// getMembers returns a live iterator over the LinkedList, so changing members while
			// serialize runs makes the iterator throw ConcurrentModificationException.
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag(null, tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_Colors");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
