/*
 * Holds the children of a text-properties element and writes them inside a diagram-namespace tag
 * with no attributes. serialize opens the tag, asks each child in insertion order to serialize
 * itself under its own tag name, and closes the tag. Exceptions are printed with the class name
 * and rethrown wrapped.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_FlatText;
import com.lanrobex.office.opc.dml.CT_Shape3D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextProps extends OfficeElement {
	public static final long serialVersionUID = -1;


	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Accepts CT_Shape3D or CT_FlatText instances only. The getClass call makes a null member
		// throw instead of returning false.
		member.getClass();
		if (CT_Shape3D.class.isInstance(member))
			return true;
		if (CT_FlatText.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_TextProps obj1 = (CT_TextProps) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);

			// Children are written as stored, so their order is set by the sequence of
			// appendMember calls.
			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_TextProps");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
