package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Smart Tag Types.
 *
 * <p>
 * Class for Smart Tag Types.
 *
 */
@NotThreadSafe
public class CT_SmartTagTypes extends OfficeElement {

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
		// Only CT_SmartTagType passes; appendMember does not consult this.
		if (CT_SmartTagType.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * Writes a namespaced container of the appended children in order; an empty list gives an
	 * empty element. The end tag repeats the start tag's namespace and name so the serializer can
	 * close it. Exceptions are printed to System.err and rethrown.
	 */
	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SmartTagTypes obj = (CT_SmartTagTypes) _obj;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
			Iterator<OfficeElement> i = obj.getMembers();
			while (i.hasNext()) {
				OfficeElement member = i.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
		} catch (Exception e) {
			System.err.println("CT_SmartTagTypes");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
