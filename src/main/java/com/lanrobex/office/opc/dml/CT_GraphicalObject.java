package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_GraphicalObject
 * <p>
 * This element enables the generic inclusion of a graphical object within a
 * document. It contains a single reference to the URI of the data for the
 * graphic through the use of the graphicData element. The data for the graphic
 * could be of any DrawingML type. The choice of how to define this data is left
 * up to each non-DrawingML schema. This element can be included within other
 * non-DrawingML documents in order to store DrawingML graphic information that
 * is contained within the document.
 * 
 */
@NotThreadSafe
public class CT_GraphicalObject extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * CT_GraphicalObjectData
	 * <p>
	 * This element specifies all the information with regards to the graphic
	 * object including a URI which defines raw graphical object data for a
	 * custom schema. This data can appear within the graphicData element itself
	 * or be referenced through a relationship within the host package.
	 */
	public CT_GraphicalObjectData graphicData;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * graphicData holds the last CT_GraphicalObjectData appended. Earlier ones stay in members and
	 * are still written.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if (CT_GraphicalObjectData.class.isInstance(element)) {
			graphicData = (CT_GraphicalObjectData) element;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_GraphicalObjectData or a subclass is accepted. The element must not be null, since
	 * its class is read first.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_GraphicalObjectData.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			// Values come from component. The third argument is the tag's local name, and the
			// namespace is fixed to DrawingML main.
			CT_GraphicalObject ele = (CT_GraphicalObject) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GraphicalObject");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
