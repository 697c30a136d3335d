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
 * ofPieType (Pie of Pie or Bar of Pie Type)
 *
*/
@NotThreadSafe
public class CT_OfPieType extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// fields
	// attribute
	@Nullable
	public String val;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_OfPieType() {
		// Defaults to "pie", so val="pie" is written unless the field is changed; setting it to
		// null omits the attribute.
		val = ITypeFormatter.StringFormatter.valueOf("pie"); // default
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
		// Returns false for all input. This element's value is its val attribute, and appendMember
		// does not consult this check.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			// If element is another type, the cast fails before anything is written, and the catch
			// below reports it on stderr and rethrows it.
			CT_OfPieType elem = (CT_OfPieType)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// attributes
			if (elem.val != null) {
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
			System.err.println("CT_OfPieType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
