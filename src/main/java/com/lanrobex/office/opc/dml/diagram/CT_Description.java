/*
 * Models a description element with a lang attribute and a required val attribute. It defines a
 * member list, but isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.diagram;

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
public class CT_Description extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null element, so a caller that filters with this check never
	 * adds children.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		// fails on null like the other member checks
		obj.getClass();
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * lang starts from the formatter's value for the empty literal and is always written.
	 */
	public @Nullable String lang=ITypeFormatter.StringFormatter.valueOf("");
	/**
	 * Has no default. serialize calls toString on it right after writing lang, so leaving it null
	 * aborts the element.
	 */
	public @Nonnull String val;
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Description ct_Description=(CT_Description)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			xmlSerializer.attribute("","lang",ct_Description.lang.toString());
			xmlSerializer.attribute("","val",ct_Description.val.toString());
			// Writes anything only if members were filled through appendMember directly, because
			// that method does not consult isValidateMember.
			Iterator<OfficeElement> itr=ct_Description.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_Description");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
