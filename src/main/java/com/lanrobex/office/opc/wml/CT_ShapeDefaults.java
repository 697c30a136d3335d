/*
 * Holds a shape-defaults element as a plain ordered list of children. It writes one tag in the
 * WordprocessingML namespace, with no attributes, wrapping those children in append order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ShapeDefaults extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members;

	{
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement self) {
		this.members.add(self);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * No child type is accepted, though appendMember stores any element regardless and serialize
	 * writes it.
	 */
	public boolean isValidateMember(OfficeElement self) {
		// a null element throws here
		self.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer serializer,
			String name) {
		try {
			CT_ShapeDefaults self2 = (CT_ShapeDefaults) self;

			String USENS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String USETAG = name;

			serializer.startTag(USENS, USETAG);

			Iterator<OfficeElement> it = self2.getMembers();
			while (it.hasNext()) {
				OfficeElement member = it.next();
				// Each child is written under its own reported tag name, so the children decide
				// the nested element names.
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(USENS, USETAG);

		} catch (Exception e) {
			// The exception is printed and rethrown, so the start tag may be left open.
			System.err.println("CT_ShapeDefaults");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
