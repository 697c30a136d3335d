/*
 * Models a pivot area element: a selection described by type, boolean flags and optional field,
 * offset, axis and fieldPosition values, with child reference and extension elements. serialize
 * writes field first when it is set, then type and the flags, with the optional offset and axis
 * placed among them, then fieldPosition. Each appended child follows in insertion order before the
 * tag is closed.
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
	public class CT_PivotArea extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * Most flags start with default values. offset, axis, field and fieldPosition do not; while
		 * null, serialize leaves their attributes out.
		 */
		@Nullable
		public String type = ITypeFormatter.StringFormatter.valueOf("normal");
		@Nullable
		public Boolean dataOnly = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public Boolean labelOnly = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean grandRow = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean grandCol = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean cacheIndex = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("true");
		@Nullable
		public String offset;
		@Nullable
		public Boolean collapsedLevelsAreSubtotals = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public String axis;
		@Nullable
		public Integer field;
		@Nullable
		public Long fieldPosition;

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * Accepts CT_PivotAreaReferences and CT_ExtensionList instances; appendMember adds
		 * elements without calling this check.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			if (CT_PivotAreaReferences.class.isInstance(childElement))
				return (true);
			if (CT_ExtensionList.class.isInstance(childElement))
				return (true);
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			try {
				CT_PivotArea obj = (CT_PivotArea) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				// Attribute order follows these calls, so field appears first in the output even
				// though it is declared near the end.
				if (obj.field != null)
					s.attribute("", "field", obj.field.toString());
				// type and the seven boolean flags are written without a null check, so setting
				// any of them to null makes serialize fail with a NullPointerException, which is
				// printed to stderr and wrapped in a RuntimeException.
				s.attribute("", "type", obj.type.toString());
				s.attribute("", "dataOnly", obj.dataOnly.toString());
				s.attribute("", "labelOnly", obj.labelOnly.toString());
				s.attribute("", "grandRow", obj.grandRow.toString());
				s.attribute("", "grandCol", obj.grandCol.toString());
				s.attribute("", "cacheIndex", obj.cacheIndex.toString());
				s.attribute("", "outline", obj.outline.toString());
				if (obj.offset != null)
					s.attribute("", "offset", obj.offset.toString());
				// collapsedLevelsAreSubtotals is written between offset and axis; reordering these
				// calls changes only the attribute order in the XML.
				s.attribute("", "collapsedLevelsAreSubtotals", obj.collapsedLevelsAreSubtotals.toString());
				if (obj.axis != null)
					s.attribute("", "axis", obj.axis.toString());
				if (obj.fieldPosition != null)
					s.attribute("", "fieldPosition", obj.fieldPosition.toString());

				// Children follow all attributes; with the defaults and no children, the output is
				// an element with no content that carries type normal and the seven flags.
				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_PivotArea");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
