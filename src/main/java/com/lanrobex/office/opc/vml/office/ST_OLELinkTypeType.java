package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element in the Office namespace with one required text, unnamed, and no attributes.
 */
@NotThreadSafe
public class ST_OLELinkTypeType extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public String unnamed;
	@Nonnull
	public List<OfficeElement> members;

	public ST_OLELinkTypeType() {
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
			com.lanrobex.office.opc.vml.office.ST_OLELinkTypeType elementSelf = (com.lanrobex.office.opc.vml.office.ST_OLELinkTypeType) element;
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// Written without a null check. A null unnamed throws, the catch below reports and
			// rethrows it, and the end tag is not written.
			xmlSerializer.text(elementSelf.unnamed.toString());
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception ex) {
			System.err.println("ST_OLELinkTypeType");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
