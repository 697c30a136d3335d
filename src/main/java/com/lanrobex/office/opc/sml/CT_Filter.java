package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Filter element in the spreadsheetml namespace with a single val attribute and no accepted child
 * types.
 */
@NotThreadSafe
public class CT_Filter extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public String val;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Filter() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts no member type and returns false on every call. member.getClass() throws on null.
	 */
	public boolean isValidateMember(OfficeElement member) {

		@SuppressWarnings("unused")
		Class<?> cls = member.getClass();
		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			// The cast throws for any other type. The catch below prints the class name and the
			// exception, and rethrows the exception.
			CT_Filter ele = (CT_Filter) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			xmlSerializer.startTag(ns, name);

			// attribute.
			if (ele.val != null) {
				xmlSerializer.attribute("", "val", ele.val.toString());
			}

			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_Filter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
