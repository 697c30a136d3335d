/*
 * Models a collection of fill entries with an optional count attribute and writes it as XML. Fill
 * children are kept in insertion order. serialize opens an element with no namespace and adds
 * count only when it is set. Each child then writes itself under its own tag name before the
 * element is closed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Fills extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public Long count;

	/**
	 * Element:
	 * obj: CT_Fill
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Fills() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {

		if (CT_Fill.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			CT_Fills ele = (CT_Fills) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			// attribute.
			if (ele.count != null) {
				// count is written as given and is not derived from the member list; for example,
				// count 3 with two children still writes count="3".
				xmlSerializer.attribute("", "count", ele.count.toString());
			}

			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				// Each child receives itself as the element argument and its own tag name, so its
				// serialize call produces nested output in list order.
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_Fills");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
