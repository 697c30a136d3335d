package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Gray Scale Transform
 * <p>
 * This element defines a color transform in which the luminance of all colors
 * are preserved as each color is adjusted to a shade of gray based on its
 * original luminance. This transform also works correctly on colors in other
 * color spaces.
 * 
 */
@NotThreadSafe
public class CT_GrayscaleTransform extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Appending does not check isValidateMember; whatever is appended is written as a child.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No child type is accepted, so a normal transform is an empty tag with no attributes.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			CT_GrayscaleTransform ele = (CT_GrayscaleTransform) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GrayscaleTransform");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
