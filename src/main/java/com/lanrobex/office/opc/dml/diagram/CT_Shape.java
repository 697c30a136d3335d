/*
 * Represents a diagram shape element that carries seven defaulted attributes and a list of
 * CT_AdjLst or extension-list children, and writes itself to an XmlSerializer. appendMember stores
 * children in order without checking them, and isValidateMember is a separate test callers can
 * apply. serialize opens the tag, writes every attribute, delegates to each child, then closes the
 * tag. Any exception is printed with the class name and rethrown wrapped.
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
public class CT_Shape extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public Boolean lkTxEntry=   ITypeFormatter.BooleanFormatter.valueOf("false");;

	@Nullable
	public Double rot=  ITypeFormatter.DoubleFormatter.valueOf("0");;

	@Nullable
	public Integer zOrderOff=   ITypeFormatter.IntegerFormatter.valueOf("0");;

	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("none");;

	@Nullable
	public Boolean hideGeom=   ITypeFormatter.BooleanFormatter.valueOf("false");;

	@Nullable
	public String blip = ITypeFormatter.StringFormatter.valueOf("");;

	@Nullable
	public Boolean blipPhldr =   ITypeFormatter.BooleanFormatter.valueOf("false");;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// The getClass call makes a null member throw NullPointerException before either type
		// check runs.
		member.getClass();
		if (CT_AdjLst.class.isInstance(member))
			return true;
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_Shape obj1 = (CT_Shape) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			// All seven attributes are always written, in this fixed order, because serialize
			// performs no null checks. Setting any of them to null throws and leaves the start tag
			// open.
			serializer.attribute("", "rot", obj1.rot.toString());
			serializer.attribute("", "type", obj1.type.toString());
			// blip alone is written in the relationships namespace, not the empty namespace used
			// by the other attributes.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "blip", obj1.blip.toString());
			serializer.attribute("", "zOrderOff", obj1.zOrderOff.toString());
			serializer.attribute("", "hideGeom", obj1.hideGeom.toString());
			serializer.attribute("", "lkTxEntry", obj1.lkTxEntry.toString());
			serializer.attribute("", "blipPhldr", obj1.blipPhldr.toString());

			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_Shape");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
