/*
 * Serializes an element in the Word namespace that has no attributes of its own. serialize flushes
 * pending output, writes the start tag under the caller's name, writes each appended child in list
 * order, and closes the tag. isValidateMember rejects every child, but appendMember does not
 * consult it.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AnchorLock extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members;

	public CT_AnchorLock() {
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
			com.lanrobex.office.opc.vml.word.CT_AnchorLock elementSelf = (com.lanrobex.office.opc.vml.word.CT_AnchorLock) element;
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:word", name);
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				// Children go between the tags under their own tag names. If one throws, this
				// element's end tag is not written.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:word", name);
		} catch (Exception ex) {
			System.err.println("CT_AnchorLock");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
