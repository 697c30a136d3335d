/*
 * Wraps the data of a numeric source, a number reference or a number cache, in one chart-namespace
 * element. Children are stored in insertion order and serialize writes them in that order between
 * the start and end tags, each under its own tag name. isValidateMember accepts CT_NumRef or
 * CT_NumData and their subclasses. It tests type only, not how many children there are, and
 * appendMember adds members without consulting it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Number data source: a number reference or a number cache.
 *
*/
@NotThreadSafe
public class CT_NumDataSource extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_NumDataSource() {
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
		if (CT_NumRef.class.isInstance(member)) {
			return true;
		} else if (CT_NumData.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			CT_NumDataSource elem = (CT_NumDataSource)element;

			// The tag name comes from the caller, so the same class can be written under whatever
			// name its parent asks for.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// A CT_NumRef or CT_NumData child prints its own class name in its catch before
				// this one prints its own.
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_NumDataSource");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
