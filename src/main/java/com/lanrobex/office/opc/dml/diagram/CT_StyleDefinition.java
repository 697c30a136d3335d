/*
 * Models a style-definition element with a uniqueId attribute, an optional minVer attribute and
 * child elements, and writes itself to an XmlSerializer. Children are added in order through
 * appendMember, and isValidateMember lists the six accepted child types. serialize emits the start
 * tag, the attributes, each child under its own tag name, then the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Scene3D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleDefinition extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public String uniqueId = ITypeFormatter.StringFormatter.valueOf("");;

	/**
	 * minVer has no default; when it is left unset, serialize omits the attribute.
	 */
	@Nullable
	public String minVer;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns true for CT_SDName, CT_SDDescription, CT_SDCategories, CT_Scene3D, CT_StyleLabel or
	 * CT_OfficeArtExtensionList. It checks type only, not count or order, and a null member throws
	 * at getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		if (CT_SDName.class.isInstance(member))
			return true;
		if (CT_SDDescription.class.isInstance(member))
			return true;
		if (CT_SDCategories.class.isInstance(member))
			return true;
		if (CT_Scene3D.class.isInstance(member))
			return true;
		if (CT_StyleLabel.class.isInstance(member))
			return true;
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_StyleDefinition obj1 = (CT_StyleDefinition) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			// uniqueId is written unconditionally, so it must not be null even though it starts
			// with a default. minVer is the only attribute that may be skipped.
			serializer.attribute("", "uniqueId", obj1.uniqueId.toString());
			if (obj1.minVer != null)
				serializer.attribute("", "minVer", obj1.minVer.toString());

			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_StyleDefinition");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
