/*
 * Groups pivot area reference elements under one spreadsheetml tag with an optional count
 * attribute. serialize opens the tag, writes count when it is set, has each child serialize itself
 * under its own tag name in insertion order, and closes the tag.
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
	public class CT_PivotAreaReferences extends OfficeElement {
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
		 * True only for CT_PivotAreaReference or a subclass; appendMember stores any element
		 * without this check, so a caller that needs valid content must test first.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_PivotAreaReference.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			// Failures are printed to stderr and passed to the caller.
			try {
				CT_PivotAreaReferences obj = (CT_PivotAreaReferences) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				// count is not kept in step with members; for example, appending two references
				// while count is left null writes no count attribute.
				if (obj.count != null)
					s.attribute("", "count", obj.count.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PivotAreaReferences");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
