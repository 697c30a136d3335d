package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element holding an r:id reference and an ordered list of child elements, which serialize writes
 * back out.
 */
@NotThreadSafe
public class CT_TablePart extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		// rejects a null member with an exception; no member type is accepted
		o.getClass();

		return false;
	}

	/**
	 * Writes o, which must be a CT_TablePart. r:id is skipped when the receiver's id is null. Any
	 * exception is printed to stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TablePart pthis = (CT_TablePart) o;

			serializer.startTag(null, tagName);
			if (id != null) {
				serializer.attribute("", "r:id", pthis.id.toString());
			}

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_TablePart");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
