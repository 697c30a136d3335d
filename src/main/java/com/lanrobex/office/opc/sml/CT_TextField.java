/*
 * Describes one text field whose type defaults to "general" and whose position defaults to 0, and
 * writes both as attributes of a namespaced element. isValidateMember accepts no child type, but
 * appendMember does not consult it, so any appended member is still written between the tags.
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
public class CT_TextField extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("general");

	@Nullable
	public Long position = ITypeFormatter.LongFormatter.valueOf("0");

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
	 * Children are written with member.getTagName(), so the tagName passed in here applies only to
	 * this element. Failures are printed to stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TextField pthis = (CT_TextField) o;

			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			// type and position have defaults but are public and can be set to null; a null throws
			// here after startTag has been emitted, so the start tag is left unclosed in the
			// output.
			serializer.attribute("", "type", pthis.type.toString());
			serializer.attribute("", "position", pthis.position.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TextField");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
