/*
 * Holds a chart marker size as an optional short val and writes it as one element in the chart
 * namespace, with val as its only attribute. The constructor sets val from the string "5", so a
 * new instance writes that default unless val is changed or set to null. serialize writes the
 * start tag, the attribute, each member in list order, then the end tag. isValidateMember accepts
 * no child type at all.
 */
package com.lanrobex.office.opc.dml.chart;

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
 * size (Size of Data Markers)
 *
*/
@NotThreadSafe
public class CT_MarkerSize extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// fields
	@Nullable
	public Short val;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_MarkerSize() {
		// Set here so the default is written when no value is given; setting val to null later
		// drops the attribute instead.
		val = ITypeFormatter.ShortFormatter.valueOf("5"); // default
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns false for any input, null included; appendMember does not consult it.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			CT_MarkerSize elem = (CT_MarkerSize)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// attributes
			if (elem.val != null) {
				// Short.toString gives plain decimal text, e.g. 7 is written as val="7".
				s.attribute("", "val", elem.val.toString());
			}
			
			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MarkerSize");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
