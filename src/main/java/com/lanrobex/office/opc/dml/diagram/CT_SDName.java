package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds a name entry and defines no accepted child types. appendMember does not consult
 * isValidateMember, so members are still written if added directly.
 */
@NotThreadSafe
public class CT_SDName extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public String lang=  ITypeFormatter.StringFormatter.valueOf("");;

	/**
	 * val has no default. A null val throws in serialize, and the catch prints the class name and
	 * exception and rethrows it, leaving the start tag open.
	 */
	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// No child elements are allowed; the lookup still fails on a null member.
		@SuppressWarnings("unused")
		Class<?> memberClass = member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			// The element argument is written, not this. An element of another type fails the cast
			// and is reported by the same catch.
			CT_SDName obj1 = (CT_SDName) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			serializer.attribute("", "lang", obj1.lang.toString());
			serializer.attribute("", "val", obj1.val.toString());

			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_SDName");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
