/*
 * Holds a count and a list of members of three element kinds, and writes them as a namespaced
 * element whose children serialize themselves in insertion order.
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
public class CT_Tables extends OfficeElement {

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
	 * The three checks run in order and any match returns true; for example, a CT_Index subclass
	 * passes at the third test, while any other type falls through to false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TableMissing.class.isAssignableFrom(clazz))
			return true;
		if (CT_XStringElement.class.isAssignableFrom(clazz))
			return true;
		if (CT_Index.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Tables pthis = (CT_Tables) o;
			
			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			// count is written unconditionally, so it must be set before serialize; the stored
			// field is written, not members.size().
			serializer.attribute("", "count", pthis.count.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_Tables");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
