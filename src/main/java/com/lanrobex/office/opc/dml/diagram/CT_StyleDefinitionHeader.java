/*
 * Models a style-definition header with uniqueId, minVer and resId attributes plus CT_SDName,
 * CT_SDDescription, CT_SDCategories and extension-list children, and writes it to an
 * XmlSerializer. appendMember keeps children in insertion order, and isValidateMember reports
 * whether a child's type is accepted. serialize writes the tag, the attributes and the children
 * depth-first. uniqueId must be assigned before serialize because it has no default.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleDefinitionHeader extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public Integer resId=   ITypeFormatter.IntegerFormatter.valueOf("0");;

	@Nonnull
	public String uniqueId;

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

	public boolean isValidateMember(OfficeElement member) {
		// Runs the same checks as CT_StyleDefinition without CT_Scene3D and CT_StyleLabel. A null
		// member throws at getClass.
		member.getClass();
		if (CT_SDName.class.isInstance(member))
			return true;
		if (CT_SDDescription.class.isInstance(member))
			return true;
		if (CT_SDCategories.class.isInstance(member))
			return true;
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_StyleDefinitionHeader obj1 = (CT_StyleDefinitionHeader) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			// Attributes are written as uniqueId, minVer, then resId. A null minVer is omitted; a null uniqueId
			// throws here, and the catch prints to System.err and rethrows without closing the tag.
			serializer.attribute("", "uniqueId", obj1.uniqueId.toString());
			if (obj1.minVer != null)
				serializer.attribute("", "minVer", obj1.minVer.toString());
			// resId is written even when it still holds its default, so every header output
			// carries it. Setting it to null throws into the catch.
			serializer.attribute("", "resId", obj1.resId.toString());

			// Children are written only after all attributes, because XmlSerializer accepts no
			// attributes once child content has started.
			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_StyleDefinitionHeader");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
