/*
 * Wraps a list of child elements under one spreadsheetml parameters tag with an optional count
 * attribute. serialize writes count if it is set, has each child serialize itself under its own
 * tag name in the order appended, and closes the tag. Any failure is printed to stderr and
 * rethrown as a RuntimeException.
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
	public class CT_Parameters extends OfficeElement {
		public static final long serialVersionUID = -1L;
		@Nullable
		public Long count;

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * Accepts CT_Parameter or any subclass of it; appendMember does not call this check.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_Parameter.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_Parameters obj = (CT_Parameters) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				// count is written as given and is never derived from the size of the member list.
				if (obj.count != null)
					s.attribute("", "count", obj.count.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_Parameters");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
