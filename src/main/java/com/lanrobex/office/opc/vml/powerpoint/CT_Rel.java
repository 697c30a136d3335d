/*
 * Stores a relationship id and a list of child elements and writes them as one XML element.
 * serialize flushes the serializer, opens the tag, adds the id attribute only when it is non-null,
 * writes each appended child in order, and closes the tag under the same name.
 */
package com.lanrobex.office.opc.vml.powerpoint;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element in the PowerPoint namespace with one optional id attribute in the relationships
 * namespace. Fields are public and unsynchronized.
 */
@NotThreadSafe
public class CT_Rel extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String id;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Rel() {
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
			com.lanrobex.office.opc.vml.powerpoint.CT_Rel elementSelf = (com.lanrobex.office.opc.vml.powerpoint.CT_Rel) element;
			// Flushing first writes out everything still pending in the serializer, including
			// closing a start tag left open by a parent, before this element's own tag begins.
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:powerpoint", name);
			if (elementSelf.id != null) {
				// The attribute goes in the relationships namespace, which differs from the
				// PowerPoint namespace of the element's own tag.
				xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", elementSelf.id.toString());
			}
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:powerpoint", name);
		} catch (Exception ex) {
			System.err.println("CT_Rel");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
