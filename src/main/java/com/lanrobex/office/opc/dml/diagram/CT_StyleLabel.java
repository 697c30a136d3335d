/*
 * Models a style label with a required name attribute and child elements of the five types listed
 * in isValidateMember, and writes it to an XmlSerializer. appendMember keeps children in insertion
 * order. serialize writes the start tag and the name, delegates to each child with the child's tag
 * name, then writes the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Scene3D;
import com.lanrobex.office.opc.dml.CT_Shape3D;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleLabel extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * name has no default. A null name throws during serialize, which leaves the start tag
	 * unclosed; the exception is printed to System.err and rethrown.
	 */
	@Nonnull
	public String name;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// The check is by type only, so any mix or repetition of CT_Scene3D, CT_Shape3D,
		// CT_TextProps, CT_ShapeStyle and CT_OfficeArtExtensionList passes, one member at a time.
		// A null member throws at getClass.
		member.getClass();
		if (CT_Scene3D.class.isInstance(member))
			return true;
		if (CT_Shape3D.class.isInstance(member))
			return true;
		if (CT_TextProps.class.isInstance(member))
			return true;
		if (CT_ShapeStyle.class.isInstance(member))
			return true;
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_StyleLabel obj1 = (CT_StyleLabel) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			serializer.attribute("", "name", obj1.name.toString());

			// A CT_TextProps child recurses into its own serialize, so a nested failure prints
			// every enclosing class name on the way out.
			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_StyleLabel");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
