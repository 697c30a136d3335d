/*
 * Represents the collection of table styles, with optional default table and pivot style names and
 * a count, and writes it through an XmlSerializer. Attributes come first, then each CT_TableStyle
 * member in the order it was appended, each under the tag name the member reports.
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
public class CT_TableStyles extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String defaultTableStyle;

	@Nullable
	public String defaultPivotStyle;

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
	 * Subclasses of CT_TableStyle pass as well because isAssignableFrom tests the runtime class; a
	 * null o throws from getClass before any test.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TableStyle.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	/**
	 * Writes defaultTableStyle and defaultPivotStyle, and both must be non-null, plus count when
	 * set. The tag has no namespace, matching the null passed to endTag.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TableStyles pthis = (CT_TableStyles) o;

			serializer.startTag(null, tagName);
			serializer.attribute("", "defaultTableStyle", pthis.defaultTableStyle.toString());
			serializer.attribute("", "defaultPivotStyle", pthis.defaultPivotStyle.toString());
			if (pthis.count != null)
				serializer.attribute("", "count", pthis.count.toString());

			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				// Each member is passed itself as the first argument, so its own fields, not this
				// container's, drive its output.
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyles");
			System.err.println(e);
			// Wrapping the exception lets the serializer's checked IOException escape, since
			// serialize declares no exceptions.
			throw new RuntimeException(e);
		}
	}

}
