/*
 * Models a pattern fill element with an optional patternType attribute and a list of child
 * elements. serialize opens the tag, writes the attribute, serializes each child in insertion
 * order under the child's own tag name, and closes the tag. Any failure is printed and then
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
	public class CT_PatternFill extends OfficeElement {
		public static final long serialVersionUID = -1L;
		@Nullable
		public String patternType;

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * Returns true only for CT_Color instances, including subclasses; anything else is
		 * reported as invalid.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_Color.class.isInstance(childElement))
				return (true);
			if (CT_Color.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_PatternFill obj = (CT_PatternFill) element;
				// Passes null as the namespace, so the tag is written with no namespace; the
				// endTag call below uses the same null and name, which XmlSerializer requires to
				// match.
				s.startTag(null, SchemaObjectName);
				// patternType is optional; the attribute is written only when it is set.
				if (obj.patternType != null)
					s.attribute("", "patternType", obj.patternType.toString());

				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag(null, SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PatternFill");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
