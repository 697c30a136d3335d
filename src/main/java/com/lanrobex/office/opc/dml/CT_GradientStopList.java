package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Gradient Stop List
 * <p>
 * This element specifies the gradient colors to render. The <code>gs</code>
 * element specifies a color for a position along the gradient path, and the
 * list of <code>gs</code> in a WordprocessingML document represent the color
 * gradation along one direction of the gradient. In order for a gradient to be
 * rendered, there must be at least two gradient stops (gs) in this collection.
 * 
 */
@NotThreadSafe
public class CT_GradientStopList extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** (Gradient Stop ) */
	public List<CT_GradientStop> gs = new ArrayList<CT_GradientStop>();

	/** Implement Choice member for this component. */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * gs collects only the CT_GradientStop members, in append order and with duplicates. members
	 * holds every element and is what serialize writes. A gradient needs at least two stops, but
	 * appending fewer is not rejected here.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if (CT_GradientStop.class.isInstance(element)) {
			gs.add((CT_GradientStop) element);
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_GradientStop or a subclass is accepted; the element must not be null.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_GradientStop.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			CT_GradientStopList ele = (CT_GradientStopList) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			// Stops are written in append order, which becomes their order along the gradient in
			// the output.
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GradientStopList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
