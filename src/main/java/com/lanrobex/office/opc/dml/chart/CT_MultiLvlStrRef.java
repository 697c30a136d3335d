/*
 * Holds the children of a multi-level string reference and writes them, in the order appended,
 * between a start and end tag in the chart namespace, with no attributes. isValidateMember accepts
 * a string value, a CT_MultiLvlStrData cache or an extension list, subclasses included.
 * appendMember does not call it. A CT_MultiLvlStrData child is written through its own serialize,
 * nested inside this element.
 */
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
 * multiLvlStrRef (Multi Level String Reference)
 *
*/
@NotThreadSafe
public class CT_MultiLvlStrRef extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_MultiLvlStrRef() {
		// LinkedList keeps insertion order, which is the order children appear in the output.
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		// The iterator runs over the live list, so remove through it changes members.
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		if (stringType.class.isInstance(member)) {
			return true;
		} else if (CT_MultiLvlStrData.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			// The cast throws for any other type before any output; the catch below prints and
			// rethrows it wrapped.
			CT_MultiLvlStrRef elem = (CT_MultiLvlStrRef)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MultiLvlStrRef");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
