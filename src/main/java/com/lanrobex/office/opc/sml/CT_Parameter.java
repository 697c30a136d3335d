package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

	/**
	 * Holds one parameter's attributes. sqlType, parameterType and refreshOnChange start with
	 * default values; the other fields start null.
	 */
	@SuppressWarnings("unused")
	@NotThreadSafe
	public class CT_Parameter extends OfficeElement {
		public static final long serialVersionUID = -1L;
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
		 * Adds without calling isValidateMember. Children are written in the order they were
		 * appended.
		 */
		public void appendMember(OfficeElement childElement) {
			members.add(childElement);
		}

		public Iterator<OfficeElement> getMembers() {
			return members.iterator();
		}

		/**
		 * This element accepts no child type.
		 */
		public boolean isValidateMember(OfficeElement childElement) {
			return (false);
		}

		@Override
		public void serialize(OfficeElement element, XmlSerializer s, String SchemaObjectName) {
			// Every attribute is written with toString, so all ten fields must be non-null first.
			// Any exception is printed to stderr with the class name and is rethrown.
			try {
				CT_Parameter obj = (CT_Parameter) element;
				s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", SchemaObjectName);
				s.attribute("", "name", obj.name.toString());
				s.attribute("", "sqlType", obj.sqlType.toString());
				s.attribute("", "parameterType", obj.parameterType.toString());
				s.attribute("", "refreshOnChange", obj.refreshOnChange.toString());
				s.attribute("", "prompt", obj.prompt.toString());
				s.attribute("", "boolean", obj.boolean2.toString());
				s.attribute("", "double", obj.double2.toString());
				s.attribute("", "integer", obj.integer.toString());
				s.attribute("", "string", obj.string2.toString());
				s.attribute("", "cell", obj.cell.toString());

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
