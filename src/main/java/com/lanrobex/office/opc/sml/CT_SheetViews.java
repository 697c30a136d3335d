package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Sheet Views.
 *
 * <p>
 * Class for Sheet Views.
 *
 */
@NotThreadSafe
public class CT_SheetViews extends OfficeElement {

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
		// Accepts CT_SheetView and CT_ExtensionList only; appendMember does not call this check.
		if (CT_SheetView.class.isInstance(member))
			return true;
		if (CT_ExtensionList.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * Start and end tags both use a null namespace, and the serializer rejects an end tag that
	 * does not match its start. An empty member list still yields an empty element. Exceptions are
	 * printed to System.err and rethrown.
	 */
	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SheetViews obj = (CT_SheetViews) _obj;
			serializer.startTag(null, tagName);
			Iterator<OfficeElement> i = obj.getMembers();
			while(i.hasNext()) {
				OfficeElement member = i.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_SheetViews");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
