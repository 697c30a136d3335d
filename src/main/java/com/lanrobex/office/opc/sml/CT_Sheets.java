package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Sheets.
 *
 * <p>
 * Class for Sheets.
 *
 */
@NotThreadSafe
public class CT_Sheets extends OfficeElement {

	/**
	 * serial version UID
	 */
	public static final long serialVersionUID = -1L;

	// member

	/**
	 * member
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * append member.
	 * 
	 * @param member
	 *            member
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * get members
	 * 
	 * @return members
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * validate member.
	 * 
	 * @param member
	 *            member
	 * @return true if valid
	 */
	public boolean isValidateMember(OfficeElement member) {
		// CT_Sheet is the only accepted child; appendMember does not call this check, so other
		// types can still end up in the list.
		if (CT_Sheet.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * With no members this writes an empty element. Start and end tags pass the same null
	 * namespace, which the serializer needs to pair them. Failures are printed and rethrown.
	 */
	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Sheets obj = (CT_Sheets) _obj;
			serializer.startTag(null, tagName);
			Iterator<OfficeElement> i = obj.getMembers();
			while(i.hasNext()) {
				OfficeElement member = i.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_Sheets");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
