package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * marker (Data Marker)
 *
*/
@NotThreadSafe
public class CT_Marker extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_Marker() {
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * appendMember does not call this check, so any element appended is stored and later
	 * serialized whatever this returns.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_MarkerStyle.class.isInstance(member)) {
			return true;
		} else if (CT_MarkerSize.class.isInstance(member)) {
			return true;
		} else if (CT_ShapeProperties.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		// Any exception, including a wrong element type at the cast, is printed to stderr and
		// rethrown; anything already written, such as an open start tag, stays in the serializer.
		try {
			CT_Marker elem = (CT_Marker)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// Children are written in append order, and each one supplies its own tag name.
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_Marker");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
