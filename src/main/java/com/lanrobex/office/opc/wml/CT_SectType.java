/*
 * Holds a section-type element with one optional val attribute and a list of children. It writes a
 * start tag, then the attribute when val is non-null, then the children in append order, then an
 * end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SectType extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String val;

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
	 * No child type is accepted here, yet appendMember stores whatever it is given, so serialize
	 * still writes any appended child.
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
			CT_SectType self2 = (CT_SectType) self;

			String USENS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String USETAG = name;

			serializer.startTag(USENS, USETAG);

			{
				String USEATTR = "val";
				// A null val omits the attribute entirely rather than writing an empty value.
				if (self2.val != null)
					serializer.attribute(USENS, USEATTR, self2.val.toString());
			}
			Iterator<OfficeElement> it = self2.getMembers();
			while (it.hasNext()) {
				OfficeElement member = it.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(USENS, USETAG);

		} catch (Exception e) {
			// The exception is printed and rethrown, and the tag may stay open.
			System.err.println("CT_SectType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
