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
 * Sort Condition.
 *
 * <p>
 * Class for Sort Condition.
 *
 */
@NotThreadSafe
public class CT_SortCondition extends OfficeElement {

	/**
	 * serial version UID
	 */
	public static final long serialVersionUID = -1L;

	// attributes

	@Nullable
	public Boolean descending = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String sortBy = ITypeFormatter.StringFormatter.valueOf("value");

	@Nonnull
	public String ref;

	@Nullable
	public String customList;

	@Nullable
	public Long dxfId;

	@Nullable
	public String iconSet = ITypeFormatter.StringFormatter.valueOf("3Arrows");

	@Nullable
	public Long iconId;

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
		// No child type is accepted; any non-null member is rejected.
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer serializer,
			String tagName) {
		try {
			CT_SortCondition obj = (CT_SortCondition) _obj;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
			// descending, sortBy, ref and iconSet are written even when unchanged from their
			// defaults; descending comes out as "true" or "false", not "1". A null in any of them
			// throws here.
			serializer.attribute("", "descending", obj.descending.toString());
			serializer.attribute("", "sortBy", obj.sortBy.toString());
			// ref has no default, so it must be set before serializing; otherwise toString throws,
			// the catch prints and rethrows it and the end tag is never written.
			serializer.attribute("", "ref", obj.ref.toString());
			// customList, dxfId and iconId are optional with no default and appear only when set.
			if (obj.customList != null) {
				serializer.attribute("", "customList", obj.customList.toString());
			}
			if (obj.dxfId != null) {
				serializer.attribute("", "dxfId", obj.dxfId.toString());
			}
			serializer.attribute("", "iconSet", obj.iconSet.toString());
			if (obj.iconId != null) {
				serializer.attribute("", "iconId", obj.iconId.toString());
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
			System.err.println("CT_SortCondition");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
