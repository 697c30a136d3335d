/*
 * Holds one named table style, with pivot and table flags that default to true and an optional
 * count, plus its style-element members, and writes them as a namespaced element. serialize writes
 * the four attributes, then calls each member in insertion order, then closes the tag with the
 * same namespace string it opened with.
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
public class CT_TableStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String name;
	
	@Nullable
	public Boolean pivot = ITypeFormatter.BooleanFormatter.valueOf("true");
	
	@Nullable
	public Boolean table = ITypeFormatter.BooleanFormatter.valueOf("true");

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
	 * Subclasses of CT_TableStyleElement also pass, since isAssignableFrom tests the runtime
	 * class; appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TableStyleElement.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TableStyle pthis = (CT_TableStyle) o;
			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			// None of the four attributes is null-checked, so name and count must be set and pivot
			// and table must not be cleared; any null surfaces as a wrapped RuntimeException.
			serializer.attribute("", "name", pthis.name.toString());
			serializer.attribute("", "pivot", pthis.pivot.toString());
			serializer.attribute("", "table", pthis.table.toString());
			serializer.attribute("", "count", pthis.count.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
