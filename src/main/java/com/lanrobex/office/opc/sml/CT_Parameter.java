/*
 * Holds the attributes of one spreadsheetml parameter element and writes them as XML through an
 * XmlPull serializer. Callers fill the public fields, may add child elements with appendMember,
 * and then call serialize. serialize opens the tag, writes each set attribute, has each child
 * serialize itself under its own tag name in insertion order, and closes the tag. sqlType,
 * parameterType and refreshOnChange start with defaults parsed through ITypeFormatter, so they are
 * written unless a caller clears them to null.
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

	@SuppressWarnings("unused")
	@NotThreadSafe
	public class CT_Parameter extends OfficeElement {
		public static final long serialVersionUID = -1L;
		/**
		 * The fields boolean2, double2 and string2 are written as the attributes boolean, double
		 * and string; integer keeps its own name.
		 */
		@Nullable
		public Boolean boolean2;
		@Nullable
		public Double double2;
		@Nullable
		public String string2;
		@Nullable
		public Integer sqlType = ITypeFormatter.IntegerFormatter.valueOf("0");
		@Nullable
		public String name;
		@Nullable
		public String prompt;
		@Nullable
		public String parameterType = ITypeFormatter.StringFormatter.valueOf("prompt");
		@Nullable
		public Boolean refreshOnChange = ITypeFormatter.BooleanFormatter.valueOf("false");
		@Nullable
		public Integer integer;
		@Nullable
		public String cell;

		@Nonnull
		public List<OfficeElement> members = new LinkedList<OfficeElement>();

		/**
		 * Adds the element without consulting isValidateMember, so any element type is accepted
		 * and kept in insertion order.
		 */
		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * Always returns false, so no child type is reported as valid for this element.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			// Every attribute is written with toString; fields that are null are not written.
			// Any exception is printed to stderr with the class name and is rethrown.
			try {
				CT_Parameter obj = (CT_Parameter) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				if (obj.name != null) s.attribute("", "name", obj.name.toString());
				if (obj.sqlType != null) s.attribute("", "sqlType", obj.sqlType.toString());
				if (obj.parameterType != null) s.attribute("", "parameterType", obj.parameterType.toString());
				if (obj.refreshOnChange != null) s.attribute("", "refreshOnChange", obj.refreshOnChange.toString());
				if (obj.prompt != null) s.attribute("", "prompt", obj.prompt.toString());
				if (obj.boolean2 != null) s.attribute("", "boolean", obj.boolean2.toString());
				if (obj.double2 != null) s.attribute("", "double", obj.double2.toString());
				if (obj.integer != null) s.attribute("", "integer", obj.integer.toString());
				if (obj.string2 != null) s.attribute("", "string", obj.string2.toString());
				if (obj.cell != null) s.attribute("", "cell", obj.cell.toString());

				// Children are written after all attributes because XmlSerializer accepts
				// attributes only before the start tag gets content.
				Iterator<OfficeElement> it = obj.getMembers();
				while (it.hasNext()) {
					OfficeElement child_element = it.next();
					child_element.serialize(child_element, s, child_element.getTagName());
				}

				s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
			} catch (Exception e) {
				System.err.println("CT_Parameter");
				System.err.println(e);
				throw new RuntimeException(e);
			}

		}
	}
