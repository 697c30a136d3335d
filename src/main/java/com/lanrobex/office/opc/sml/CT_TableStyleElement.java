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
public class CT_TableStyleElement extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String type;
	
	/**
	 * size defaults to 1. dxfId has no default and is always written, so it must be set before
	 * serialize.
	 */
	@Nullable
	public Long size = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public Long dxfId;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		// rejects a null member with an exception; no member type is accepted
		o.getClass();

		return false;
	}

	/**
	 * Writes type, size and dxfId in that order, then the members in insertion order. A null field
	 * or an argument that is not a CT_TableStyleElement throws, and the exception is printed to
	 * stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TableStyleElement pthis = (CT_TableStyleElement) o;
			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			serializer.attribute("", "type", pthis.type.toString());
			serializer.attribute("", "size", pthis.size.toString());
			serializer.attribute("", "dxfId", pthis.dxfId.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyleElement");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
