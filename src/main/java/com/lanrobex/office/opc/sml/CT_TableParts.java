/*
 * Models a container of table-part elements and writes it through an XmlSerializer. Callers set
 * count and append members, then call serialize. It opens the tag with no namespace, writes count,
 * has each member serialize itself under its own tag name, and closes the tag.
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
public class CT_TableParts extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_TablePart and its subclasses; a null o throws from getClass before the test.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TablePart.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TableParts pthis = (CT_TableParts) o;

			serializer.startTag(null, tagName);
			// count has no null check, so an unset count throws NullPointerException, which the
			// catch below wraps in a RuntimeException.
			serializer.attribute("", "count", pthis.count.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableParts");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
