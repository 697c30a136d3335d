/*
 * Represents an element with one attribute, t, which starts from StringFormatter.valueOf("n"), and
 * an ordered list of children. isValidateMember accepts ST_XstringType values and their
 * subclasses. serialize opens the tag in the spreadsheetml main namespace, writes t, and then has
 * each appended child write itself in insertion order before the tag is closed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DdeValue extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * The initial value comes from StringFormatter.valueOf("n"), so a new instance writes that
	 * value unless the caller replaces it. serialize reads t with no null check, so setting it to
	 * null sends serialize into the catch block.
	 */
	@Nullable
	public java.lang.String t = ITypeFormatter.StringFormatter.valueOf("n");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DdeValue() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Subclasses of ST_XstringType pass as well; any other class is rejected.
		if (ST_XstringType.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		// Any exception, from the cast or the serializer, is printed to standard error and
		// rethrown. A tag opened here may be left unclosed.
		try {
			CT_DdeValue o = (CT_DdeValue) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// This is the only attribute, and it must be written before the child loop because
			// content follows it.
			serializer.attribute("", "t", o.t.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Children keep the order in which appendMember added them.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DdeValue");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
