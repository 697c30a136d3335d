/*
 * Models a phonetic properties element with fontId, type and alignment attributes; type and
 * alignment start with the defaults fullwidthKatakana and left. serialize writes all three
 * attributes unconditionally, then any appended children, and closes the tag.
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
	public class CT_PhoneticPr extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * Starts as null and must be set before serialize, because toString on null throws a
		 * NullPointerException, which serialize prints and rethrows as a RuntimeException.
		 */
		@Nonnull
		public Long fontId;
		@Nullable
		public String type = ITypeFormatter.StringFormatter.valueOf("fullwidthKatakana");
		@Nullable
		public String alignment = ITypeFormatter.StringFormatter.valueOf("left");

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		public boolean isValidateMember(OfficeElement childElement) {
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_PhoneticPr obj = (CT_PhoneticPr) element;
				s.startTag(null, SchemaObjectName);
				// None of the three attributes is null-checked, so type and alignment must also
				// stay non-null even though they are marked Nullable.
				s.attribute("", "fontId", obj.fontId.toString());
				s.attribute("", "type", obj.type.toString());
				s.attribute("", "alignment", obj.alignment.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag(null, SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PhoneticPr");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
