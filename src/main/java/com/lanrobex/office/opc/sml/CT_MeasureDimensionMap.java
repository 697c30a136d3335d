/*
 * Holds optional numbers measureGroup and dimension and a list of children, and writes them as one
 * SpreadsheetML element under the name its caller gives. Both fields start null, so by default
 * neither attribute appears; when set, measureGroup is written before dimension. isValidateMember
 * accepts no type. Even so, appendMember keeps anything passed to it, and serialize writes those
 * children after the attributes.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MeasureDimensionMap extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nullable Long dimension, measureGroup;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MeasureDimensionMap() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A null argument throws NullPointerException from getClass. Every other element gets false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MeasureDimensionMap element = (CT_MeasureDimensionMap) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// The attributes must precede the children, as XmlSerializer requires. A null
				// measureGroup or dimension is left out.
				if (element.measureGroup != null)
					serializer.attribute("", "measureGroup",
						element.measureGroup.toString());
			}
			{
				// For example, dimension set to 2 with measureGroup null gives only dimension="2"
				// on the tag.
				if (element.dimension != null)
					serializer.attribute("", "dimension",
						element.dimension.toString());
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MeasureDimensionMap");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
