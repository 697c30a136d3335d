/*
 * Wraps a list of style-definition headers in a diagram-namespace element with no attributes and
 * writes it to an XmlSerializer. serialize emits the start tag, each child in insertion order
 * under the child's own tag name, then the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleDefinitionHeaderLst extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_StyleDefinitionHeader or a subclass qualifies. A null member throws at getClass.
		member.getClass();
		if (CT_StyleDefinitionHeader.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_StyleDefinitionHeaderLst obj1 = (CT_StyleDefinitionHeaderLst) element;
			// With no members the element is written empty, with the start tag followed directly
			// by the end tag.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);

			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			// A failure in any header prints this class name after the header's own, then
			// propagates wrapped once more.
			System.err.println("CT_StyleDefinitionHeaderLst");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
