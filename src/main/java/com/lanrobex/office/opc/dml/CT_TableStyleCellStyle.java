/*
 * Holds the cell border style, fill, style matrix reference and 3D cell children of a table style
 * as an ordered list, and serializes them with no attributes of its own. appendMember grows the
 * list, and isValidateMember checks against four accepted types. serialize emits the wrapper tag
 * around each child's own output.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableStyleCellStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Stores the element as given, with no type check and no null check, since a LinkedList
	 * accepts null.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/*************************
	 * Elements
	 *************************/

	public boolean isValidateMember(OfficeElement element) {
		// All four tests use isInstance, so subclasses pass and null fails.
		if (CT_TableCellBorderStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_FillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_StyleMatrixReference.class.isInstance(element)) {
			return true;
		}
		if (CT_Cell3D.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	/**
	 * An empty member list produces a start tag followed directly by its end tag. An exception is
	 * printed to stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableStyleCellStyle thisItem = (CT_TableStyleCellStyle) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// The order of members here sets the order of the children in the output, and each
				// child chooses its own tag name.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableStyleCellStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
