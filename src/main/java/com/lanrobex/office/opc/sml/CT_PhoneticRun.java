/*
 * Models a phonetic run element with two required attributes, sb and eb, and child elements
 * checked against ST_XstringType. serialize writes sb and then eb, serializes each child in
 * insertion order under its own tag name, and closes the tag in the spreadsheetml namespace.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

	@NotThreadSafe
	public class CT_PhoneticRun extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * sb and eb have no defaults and must both be set before serialize; if either is null,
		 * toString throws, and the exception is printed and rethrown as a RuntimeException.
		 */
		@Nonnull
		public Long sb;
		@Nonnull
		public Long eb;

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * Only ST_XstringType instances pass this check.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (ST_XstringType.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_PhoneticRun obj = (CT_PhoneticRun) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				s.attribute("", "sb", obj.sb.toString());
				s.attribute("", "eb", obj.eb.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PhoneticRun");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
