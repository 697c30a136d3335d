package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Single XML Cell.
 * 
 * <p>
 * Class for Single XML Cell.
 * 
 */
@NotThreadSafe
public class CT_SingleXmlCell extends OfficeElement {

	/**
	 * serial version UID
	 */
	public static final long serialVersionUID = -1L;

	// attributes

	@Nonnull
	public Long id;

	@Nonnull
	public String r;

	@Nonnull
	public Long connectionId;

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
		// Accepts CT_XmlCellPr and CT_ExtensionList; appendMember does not enforce this.
		if (CT_XmlCellPr.class.isInstance(member))
			return true;
		if (CT_ExtensionList.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * id, r and connectionId have no defaults and are written without null checks; a null one
	 * throws in toString, which the catch prints and rethrows, leaving the start tag without its
	 * end tag.
	 */
	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SingleXmlCell obj = (CT_SingleXmlCell) _obj;
			// The end tag must repeat this namespace URI and tagName, or the serializer rejects
			// it.
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
			serializer.attribute("", "id", obj.id.toString());
			serializer.attribute("", "r", obj.r.toString());
			serializer.attribute("", "connectionId",
					obj.connectionId.toString());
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
			System.err.println("CT_SingleXmlCell");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
