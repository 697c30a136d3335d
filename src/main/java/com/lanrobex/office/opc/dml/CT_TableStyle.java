/*
 * Describes a DrawingML table style identified by styleId and styleName, holding background and
 * part-style children. Both attributes have no initial value and are written unconditionally, so
 * callers must set them before serialize. Children are appended freely and written in insertion
 * order after the two attributes, each under the tag name it reports for itself.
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
public class CT_TableStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nonnull
	public String styleId;

	@Nonnull
	public String styleName;
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * No type check is made here; isValidateMember is a separate query a caller can use before
	 * appending.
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
		// Accepts background styles, part styles and extension lists by isInstance, and a null
		// element returns false.
		if (CT_TableBackgroundStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TablePartStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableStyle thisItem = (CT_TableStyle) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// styleId comes before styleName in the output; a null in either throws inside the
			// try, which prints the class name and rethrows the exception wrapped in a
			// RuntimeException, leaving the start tag open.
			out.attribute("","styleId",thisItem.styleId.toString());
			
			out.attribute("","styleName",thisItem.styleName.toString());
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// This element gives its children no tag; whatever getTagName returns for each
				// child is used.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
