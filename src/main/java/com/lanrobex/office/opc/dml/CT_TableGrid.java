package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Grid element whose children are written in the order they were appended. Instances must not be
 * shared between threads while they are filled or written.
 */
@NotThreadSafe
public class CT_TableGrid extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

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
		if (CT_TableCol.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	/**
	 * Writes officeElement, not this, as a start tag in the drawingml namespace, then each member,
	 * then the end tag. Any exception is printed to stderr with the class name and is rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableGrid thisItem = (CT_TableGrid) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableGrid");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
