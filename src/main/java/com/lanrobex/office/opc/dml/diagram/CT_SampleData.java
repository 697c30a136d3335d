/*
 * Models a diagram-namespace element with one optional useDef flag and a list of child elements,
 * and writes itself to an XmlSerializer. Callers fill members through appendMember, then serialize
 * opens the tag, writes useDef, serializes each child in insertion order under the child's own tag
 * name, and closes the tag.
 */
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

@NotThreadSafe
public class CT_SampleData extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public Boolean useDef =   ITypeFormatter.BooleanFormatter.valueOf("false");;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts only CT_DataModel instances, subclasses included because isInstance is used. A null
	 * member returns false here rather than throwing.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_DataModel.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_SampleData obj1 = (CT_SampleData) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			// useDef defaults to false, so this attribute is always written. Setting the field to
			// null makes toString throw, and the catch reports and rethrows it.
			serializer.attribute("", "useDef", obj1.useDef.toString());

			// Each child serializes itself through the same writer. A child's failure arrives
			// already wrapped in RuntimeException and is wrapped again by the catch below.
			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_SampleData");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
