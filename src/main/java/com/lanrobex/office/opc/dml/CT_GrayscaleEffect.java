/*
 * Models a DrawingML element that has no attributes and no typed children, and writes it as XML in
 * the main drawing namespace. Elements added through appendMember are kept in insertion order.
 * serialize writes each of them between this element's start and end tags, under that child's own
 * tag name. isValidateMember returns false for every non-null element.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Grayscale Effect
 * <p>
 * This element converts data from a color to a grayscale. The exact algorithm
 * used to calculate the grayscale is implementation dependent.
 * 
 */
@NotThreadSafe
public class CT_GrayscaleEffect extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// The getClass call throws NullPointerException on a null argument, so null input ends in
		// an exception rather than false.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			CT_GrayscaleEffect ele = (CT_GrayscaleEffect) component;
			// The uri parameter is used as the local tag name here, not as a namespace.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				// Each child writes itself under the name from its own getTagName, not under a
				// name chosen by this parent.
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			// Any failure, including a ClassCastException from the cast above or an error in a
			// child, is printed to stderr and then rethrown unchecked.
			System.err.println("CT_GrayscaleEffect");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
