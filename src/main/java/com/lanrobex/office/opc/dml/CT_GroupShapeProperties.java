package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Group Shape Properties
 * <p>
 * Properties for a Group of Shapes
 * </p>
 * This complex type specifies properties for shape groups. A shape group is a
 * combination of shapes that have been placed into a group. Multiple shapes are
 * grouped together in order to create a specific object using a series of 2D
 * shapes (e.g. group various lines and ellipses together to create a star
 * shape). Color and line information affecting the group as a whole (i.e.
 * outline properties) is formatted geometrically in the <code>a:xfrm</code>
 * element. Fill properties can either be stored locally to the group i.e.
 * (contained within the <code>grpSpPr</code> element) or it can take on the
 * properties of the parent group of the one which the non-visual properties
 * specify (in this case, the fill properties of the <code>grpSpPr</code> element
 * are handled by the <code>a:grpFill</code> element). The geometrical
 * properties used for displaying the parts of the group are specified by the
 * individual geometrical properties of those shapes.
 * 
 */
@NotThreadSafe
public class CT_GroupShapeProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Black and White Mode
	 * <p>
	 * Black and White Mode
	 * </p>
	 * This attribute indicates the black and white mode to be used for this
	 * shape once the parent group it belongs to is in the black and white mode.
	 * Various different types of visual appearances can be used depending upon
	 * the color settings of the drawing and the specific black and white mode.
	 * 
	 */
	@Nullable
	public String bwMode;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * This class keeps no typed fields. Every appended element lives only in members and is
	 * written in append order, so callers must append in schema order, e.g. the transform before
	 * the fill choice, then effects, the 3D scene and the extension list.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts the transform, the six fill types, both effect forms, the 3D scene and the extension
	 * list, subclasses included. It does not check that only one fill or one effect form is
	 * present. The element must not be null.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_GroupTransform2D.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_NoFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_SolidColorFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_GradientFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_BlipFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_PatternFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_GroupFillProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_EffectList.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_EffectContainer.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_Scene3D.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			// Values come from component; the third argument becomes the tag's local name.
			CT_GroupShapeProperties ele = (CT_GroupShapeProperties) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			// optional attribute is only written when present
			if (ele.bwMode != null) {
				serializer.attribute("", "bwMode", ele.bwMode.toString());
			}
			// Children are written after bwMode, since no attribute can be added once child
			// content has started.
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GroupShapeProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
