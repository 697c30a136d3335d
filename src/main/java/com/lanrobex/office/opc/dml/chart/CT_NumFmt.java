/*
 * Represents a number format as two attributes, a required formatCode and an optional sourceLinked
 * flag, written on one chart-namespace element. The constructor sets neither field, so formatCode
 * has to be assigned before serialize or the call fails. serialize writes the start tag,
 * formatCode, sourceLinked when present, then any members and the end tag. isValidateMember
 * rejects every child.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * numFmt (Numbering Format)
 *
*/
@NotThreadSafe
public class CT_NumFmt extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// fields
	@Nonnull
	public String formatCode;
	/**
	 * Null leaves the attribute out entirely; it is not written as false.
	 */
	@Nullable
	public Boolean sourceLinked;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_NumFmt() {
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
			CT_NumFmt elem = (CT_NumFmt)element;

			// If formatCode is null, the NullPointerException comes after this start tag, leaving
			// the element open in the serializer.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// attributes
			s.attribute("", "formatCode", elem.formatCode.toString());
			if (elem.sourceLinked != null) {
				// Boolean.toString yields "true" or "false", the lowercase form XML booleans use.
				s.attribute("", "sourceLinked", elem.sourceLinked.toString());
			}
			
			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_NumFmt");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
