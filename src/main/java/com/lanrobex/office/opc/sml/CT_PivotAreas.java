/*
 * Groups pivot area elements under one spreadsheetml tag with an optional count attribute.
 * serialize opens the tag, writes count if it is set, then has each appended child serialize
 * itself under the child's own tag name in insertion order, and closes the tag.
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
	public class CT_PivotAreas extends OfficeElement {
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
		 * Returns true for CT_PivotArea instances and subclasses, and false for anything else,
		 * including null, since isInstance(null) is false.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_PivotArea.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_PivotAreas obj = (CT_PivotAreas) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				// count is optional and is not updated by appendMember. For example,
				// appending two areas leaves it at whatever was set.
				if (obj.count != null)
					s.attribute("", "count", obj.count.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				// A child's RuntimeException is caught here as well, so each enclosing element
				// prints its own name as the failure passes up, and stderr shows the nesting path.
				System.err.println("CT_PivotAreas");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
