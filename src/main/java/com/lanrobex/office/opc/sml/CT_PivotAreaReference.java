/*
 * Models one pivot area reference: an optional field index and count, a set of boolean selection
 * and subtotal flags with defaults, and child index and extension elements. serialize writes field
 * and count only when they are set, then every flag in a fixed order, then each appended child
 * under its own tag name, and closes the tag in the spreadsheetml namespace.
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
	public class CT_PivotAreaReference extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * field and count have no default, and serialize omits them while they are null.
		 */
		@Nullable
		public Long field;
		/**
		 * selected defaults to true and every other flag below defaults to false, each parsed from
		 * its string form through ITypeFormatter.BooleanFormatter.
		 */
		@Nullable
		public Boolean selected = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public Boolean byPosition = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean relative = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean defaultSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean sumSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean countASubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean avgSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean maxSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean minSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean productSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean countSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean stdDevSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean stdDevPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean varSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean varPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
		/**
		 * count is set independently of members; appendMember does not change it, so a caller
		 * adding three CT_Index children must set count to 3 itself if the attribute is to equal
		 * the child count.
		 */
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
		 * Accepts CT_Index and CT_ExtensionList instances, including subclasses through
		 * isInstance; this check is separate from appendMember.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_Index.class.isInstance(childElement))
				return (true);
			if (CT_ExtensionList.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			// Any exception, including one from an unset field, is printed to stderr with the
			// class name and is rethrown.
			try {
				CT_PivotAreaReference obj = (CT_PivotAreaReference) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				if (obj.field != null)
					s.attribute("", "field", obj.field.toString());
				if (obj.count != null)
					s.attribute("", "count", obj.count.toString());
				// The fifteen flags are written unconditionally, so each must be non-null;
				// clearing one to null to leave it out would instead fail with a
				// NullPointerException.
				s.attribute("", "selected", obj.selected.toString());
				s.attribute("", "byPosition", obj.byPosition.toString());
				s.attribute("", "relative", obj.relative.toString());
				s.attribute("", "defaultSubtotal", obj.defaultSubtotal.toString());
				s.attribute("", "sumSubtotal", obj.sumSubtotal.toString());
				s.attribute("", "countASubtotal", obj.countASubtotal.toString());
				s.attribute("", "avgSubtotal", obj.avgSubtotal.toString());
				s.attribute("", "maxSubtotal", obj.maxSubtotal.toString());
				s.attribute("", "minSubtotal", obj.minSubtotal.toString());
				s.attribute("", "productSubtotal", obj.productSubtotal.toString());
				s.attribute("", "countSubtotal", obj.countSubtotal.toString());
				s.attribute("", "stdDevSubtotal", obj.stdDevSubtotal.toString());
				s.attribute("", "stdDevPSubtotal", obj.stdDevPSubtotal.toString());
				s.attribute("", "varSubtotal", obj.varSubtotal.toString());
				s.attribute("", "varPSubtotal", obj.varPSubtotal.toString());

				// Children come after the attributes because XmlSerializer rejects an attribute
				// once the start tag has content; they are written in the order appended.
				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PivotAreaReference");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
