/*
 * Holds one numeric point of a number cache: a required index, an optional format code, and
 * children that isValidateMember accepts only as string values. serialize writes idx first, then
 * formatCode if present, then the children in insertion order, all inside one chart-namespace
 * element. The constructor does not set idx; a null idx throws after the start tag is written, and
 * the catch prints it and rethrows it wrapped.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * numVal (Numerical Value)
 *
*/
@NotThreadSafe
public class CT_NumVal extends OfficeElement { 

	public static final long serialVersionUID = -1L;
	// attributes
	@Nonnull
	public Long idx;
	/**
	 * Null leaves the formatCode attribute off.
	 */
	@Nullable
	public String formatCode;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_NumVal() {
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
		// Any other type, or null, returns false.
		if (ST_XstringType.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			CT_NumVal elem = (CT_NumVal)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// attributes
			s.attribute("", "idx", elem.idx.toString());
			// By this point idx has been written as decimal text by Long.toString, e.g. 12L
			// becomes idx="12".
			if (elem.formatCode != null) {
				s.attribute("", "formatCode", elem.formatCode.toString());
			}
			
			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_NumVal");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
