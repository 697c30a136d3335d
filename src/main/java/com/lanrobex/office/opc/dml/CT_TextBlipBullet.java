/*
 * Wraps a blip child as a bullet and writes it as a DrawingML element with no attributes.
 * appendMember stores children and isValidateMember accepts only blips. serialize writes whatever
 * the list holds, in order, between the start and end tags.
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
public class CT_TextBlipBullet extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Adds any element, valid or not, because isValidateMember is not called.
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
		// Because the test uses isInstance, subclasses of CT_Blip pass and null fails.
		if (CT_Blip.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	/**
	 * Members are written in list order, each under its own tag name. Errors are printed to stderr
	 * and rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TextBlipBullet thisItem = (CT_TextBlipBullet) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// A failure in a child's serialize is caught and wrapped again by this catch, so
				// stderr shows the child's class name before this one.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TextBlipBullet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
