/*
 * Groups text-field descriptions under a count that defaults to 1 and writes them as a namespaced
 * element. Each CT_TextField member writes itself under its own tag name after count.
 */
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

@NotThreadSafe
public class CT_TextFields extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("1");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_TextField and its subclasses; a null o throws from getClass.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TextField.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TextFields pthis = (CT_TextFields) o;
			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			// The default of 1 fits a single field; after appending, say, three fields, the caller
			// must set count to 3 itself, because the stored value is written as is.
			serializer.attribute("", "count", pthis.count.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TextFields");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
