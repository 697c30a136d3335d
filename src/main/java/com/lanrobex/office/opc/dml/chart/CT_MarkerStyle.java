package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * symbol (Data Point Marker)
 *
*/
@NotThreadSafe
public class CT_MarkerStyle extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// fields
	@Nonnull
	public String val;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_MarkerStyle() {
		// val is left null here. It must be assigned before serialize, which writes it without a
		// null check.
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
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			CT_MarkerStyle elem = (CT_MarkerStyle)element;

			// A null val throws after this start tag is written; the catch below prints and
			// rethrows it, so the element is left unclosed.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// attributes
			s.attribute("", "val", elem.val.toString());
			
			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MarkerStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
