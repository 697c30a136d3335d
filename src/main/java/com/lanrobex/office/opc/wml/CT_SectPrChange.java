/*
 * Holds a section-properties change record: a required id and author, an optional date, and
 * children, of which a CT_SectPrBase is also kept in sectPr. It serializes as the attributes
 * followed by the children in append order.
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
public class CT_SectPrChange extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * id and author are written with no null check, so a null in either makes serialize throw
	 * after the start tag has been written.
	 */
	@Nonnull
	public String id;

	@Nonnull
	public String author;

	/**
	 * A null date is left out of the output.
	 */
	@Nullable
	public String date;

	public CT_SectPrBase sectPr;

	@Nonnull
	public List<OfficeElement> members;

	{
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement self) {
		this.members.add(self);

		// Only a CT_SectPrBase sets sectPr, and the last one appended wins. Other elements are
		// still kept in members and written.
		if (CT_SectPrBase.class.isInstance(self)) {
			this.sectPr = (CT_SectPrBase) self;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * A null argument gives false.
	 */
	public boolean isValidateMember(OfficeElement self) {
		if (CT_SectPrBase.class.isInstance(self))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer serializer,
			String name) {
		try {
			CT_SectPrChange self2 = (CT_SectPrChange) self;

			String USENS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String USETAG = name;

			serializer.startTag(USENS, USETAG);

			{
				String USEATTR = "id";
				serializer.attribute(USENS, USEATTR, self2.id.toString());
			}
			{
				String USEATTR = "author";
				serializer.attribute(USENS, USEATTR, self2.author.toString());
			}
			{
				String USEATTR = "date";
				if (self2.date != null)
					serializer.attribute(USENS, USEATTR, self2.date.toString());
			}
			Iterator<OfficeElement> it = self2.getMembers();
			while (it.hasNext()) {
				OfficeElement member = it.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(USENS, USETAG);

		} catch (Exception e) {
			// The exception is printed and rethrown, so the start tag may be left open in the
			// output.
			System.err.println("CT_SectPrChange");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
