/*
 * Holds the children of a number cache and writes them inside one chart-namespace element, with no
 * attributes of its own. isValidateMember accepts a string value, an unsigned integer, numeric
 * points (CT_NumVal) and an extension list, but nothing here calls it. serialize visits members in
 * insertion order, so the order of appendMember calls decides the output order. Any exception
 * during output is printed with this class name and rethrown wrapped in a RuntimeException.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * numCache (Number Cache)
 *
*/
@NotThreadSafe
public class CT_NumData extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_NumData() {
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		// Adds without checking type, duplicates or null; a null entry fails later in serialize
		// with a NullPointerException.
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {		
		// Each branch returns true, so the order of the tests does not change the result.
		if (ST_XstringType.class.isInstance(member)) {
			return true;
		} else if (CT_UnsignedInt.class.isInstance(member)) {
			return true;
		} else if (CT_NumVal.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		} 
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			// The cast throws for any element that is not a CT_NumData; the catch below prints and
			// rethrows it, and nothing is written.
			CT_NumData elem = (CT_NumData)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// Each CT_NumVal child writes its own idx and optional formatCode attributes
				// inside this element.
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_NumData");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
