/*
 * Models a pivot cache entry with a numeric cacheId and a relationship id, and writes it as a
 * spreadsheetml element. serialize writes cacheId with no namespace and id in the relationships
 * namespace, then any appended children, and closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

	@NotThreadSafe
	public class CT_PivotCache extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * cacheId and id have no defaults and must be set before serialize, or toString throws and
		 * the failure is printed and rethrown as a RuntimeException.
		 */
		@Nonnull
		public Long cacheId;
		@Nonnull
		public String id;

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
				CT_PivotCache obj = (CT_PivotCache) element;
				// Only id is written in this relationships namespace; cacheId is written with an
				// empty namespace, so the two attributes are qualified differently.
				String Schema = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				s.attribute("", "cacheId", obj.cacheId.toString());
				s.attribute(Schema, "id", obj.id.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PivotCache");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
