/*
 * Groups child elements under one WordprocessingML element that has no attributes of its own, and
 * writes the element and its members, in insertion order, through an XmlPull serializer.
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
 * <p>
 * Java class for CT_Captions.
 * 
 */
@NotThreadSafe
public class CT_Captions extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts a child whose class is CT_Caption, CT_AutoCaptions, or a subclass of either, because
	 * isAssignableFrom tests the child's runtime class; appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement child) {
		Class<? extends OfficeElement> obj = child.getClass();
		if (CT_Caption.class.isAssignableFrom(obj))
			return true;
		if (CT_AutoCaptions.class.isAssignableFrom(obj))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			CT_Captions obj = (CT_Captions) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// With no members, only the start and end tags are written.
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_Captions");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
