/*
 * Represents an element in the PowerPoint namespace that has no attributes and, by its own
 * validation, accepts no children. serialize writes the start tag, then any children appended
 * anyway, then the end tag, with both tags using the name the caller passes in.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Empty extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Empty() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// No child element type is accepted; a null member still fails
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {
			// Works on the element argument. Anything other than a CT_Empty throws
			// ClassCastException, which the catch reports and rethrows wrapped in a
			// RuntimeException.
			com.lanrobex.office.opc.vml.powerpoint.CT_Empty elementSelf = (com.lanrobex.office.opc.vml.powerpoint.CT_Empty) element;
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:powerpoint", name);
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:powerpoint", name);
		} catch (Exception ex) {
			System.err.println("CT_Empty");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
