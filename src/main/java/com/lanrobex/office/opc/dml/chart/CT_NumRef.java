package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * numRef (Number Reference)
 *
*/
@NotThreadSafe
public class CT_NumRef extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_NumRef() {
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
	 * Advisory only: appendMember stores members without calling it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (stringType.class.isInstance(member)) {
			return true;
		} else if (CT_NumData.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		// Failures anywhere below, from the cast to a child's serialize, are caught here. Children
		// of the types shown here print and rethrow their own exceptions, so a failing child stops
		// this element before its end tag.
		try {
			CT_NumRef elem = (CT_NumRef)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_NumRef");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
