package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Group Fill Properties
 * <p>
 * This element specifies that fill properties associated with the group shape
 * are to be inherited by this shape which is part of the group. This characters
 * are applied to the shape if the grpFill is the inherited shape properties
 * choice of group's group.
 * 
 */
@NotThreadSafe
public class CT_GroupFillProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Appending does not check isValidateMember, so any appended element is written inside this
	 * tag.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No child type is accepted; with no members this writes an empty tag meaning the fill comes
	 * from the group.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			CT_GroupFillProperties ele = (CT_GroupFillProperties) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GroupFillProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
