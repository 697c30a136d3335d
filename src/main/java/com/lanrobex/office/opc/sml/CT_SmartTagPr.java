package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * SmartTagProperties.
 *
 * <p>
 * Class for SmartTagProperties.
 *
 */
@NotThreadSafe
public class CT_SmartTagPr extends OfficeElement {

	/**
	 * serial version UID
	 */
	public static final long serialVersionUID = -1L;

	// attributes

	@Nullable
	public Boolean embed = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String show = ITypeFormatter.StringFormatter.valueOf("all");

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
		// fails on a null member
		member.getClass();
		// No child type is accepted, so any non-null member is rejected.
		return false;
	}

	/**
	 * Attributes precede children, as XmlSerializer requires.
	 */
	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SmartTagPr obj = (CT_SmartTagPr) _obj;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
			// Each attribute is written only when set; Boolean.toString gives "true" or
			// "false" here, not the "1" used by CT_SheetView. A null embed or show is omitted.
			if (obj.embed != null) {
				serializer.attribute("", "embed", obj.embed.toString());
			}
			if (obj.show != null) {
				serializer.attribute("", "show", obj.show.toString());
			}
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
			System.err.println("CT_SmartTagPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
