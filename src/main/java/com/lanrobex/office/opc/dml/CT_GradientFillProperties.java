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
 * Gradient Fill Properties
 * <p>
 * This element specifies gradient fill properties for a shape. Gradient fills
 * are drawn with a continuous blend from one color to another along a given
 * path. The colors and their relative positions along the path are specified by
 * a list of gradient stop elements in the gsLst element. In order for a
 * gradient fill to be rendered, at least two gradient stop elements corresponds
 * to the beginning and end colors of the gradient.
 * 
 */
@NotThreadSafe
public class CT_GradientFillProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * {@link CT_GradientStopList} * (Gradient Stop ) This element specifies the
	 * gradient colors to render. The <code>gs</code> element specifies a color
	 * for a position along the gradient path, and the list of <code>gs</code>
	 * in a WordprocessingML document represent the color gradation along one
	 * direction of the gradient. In order for a gradient to be rendered, there
	 * must be at least two gradient stops (gs) in this collection.
	 */
	public CT_GradientStopList gsLst;
	/**
	 * {@link CT_LinearShadeProperties} * (Linear Gradient Fill)
	 * <p>
	 * This element specifies that a linear gradient is used and controls this
	 * gradient's direction as well as whether the gradient should change with
	 * respect to the shape it is applied to.
	 */
	public CT_LinearShadeProperties lin;
	/**
	 * {@link CT_PathShadeProperties} * (Path Gradient Fill)
	 * <p>
	 * This element specifies that a path gradient is used and controls this
	 * gradient's properties. A path gradient applies a color gradation outward
	 * from the center point of the fill rectangle, either to the edge of the
	 * rectangle or the shape it is applied to.
	 */
	public CT_PathShadeProperties path;
	/**
	 * {@link CT_RelativeRect} * (Gradient Fill Tile Rectangle)
	 * <p>
	 * This element rectangle defines the region to use when the tileFlip
	 * attribute is in use. The gradient is drawn across the specified tile
	 * rectangle and tiled outward in every direction to fill the entire shape
	 * area.
	 */
	public CT_RelativeRect tileRect;

	/**
	 * Flip
	 * <p>
	 * This attribute specifies the direction to flip the gradient in the
	 * specified fill. Modifying this attribute causes a 180 degree rotation of
	 * the gradient to occur in the given direction(s). Tiling, an option of
	 * some gradients, along with the <code>flip</code> attribute, causes the
	 * gradient to fill the specified shape's bounding box. For example, if the
	 * <code>flip</code> attribute is set to <code>y</code> then the producing
	 * application should generate two tiles of the gradient along the y-axis.
	 */
	@Nullable
	public String flip;

	/**
	 * Rotate With Object
	 * <p>
	 * This attribute specifies that the fill should rotate with the shape.
	 */
	@Nullable
	public String rotWithShape;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Every element is kept in members, and only members drives serialization; the typed fields
	 * are shortcuts to it. A second element of the same type replaces the field, but both stay in
	 * members and both are written. Elements of any other type are kept in members without setting
	 * a field.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if (CT_GradientStopList.class.isInstance(element)) {
			gsLst = (CT_GradientStopList) element;
		} else if (CT_LinearShadeProperties.class.isInstance(element)) {
			lin = (CT_LinearShadeProperties) element;
		} else if (CT_PathShadeProperties.class.isInstance(element)) {
			path = (CT_PathShadeProperties) element;
		} else if (CT_RelativeRect.class.isInstance(element)) {
			tileRect = (CT_RelativeRect) element;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts the four child types, subclasses included. The element must not be null, since its
	 * class is read first. appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_GradientStopList.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_LinearShadeProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_PathShadeProperties.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_RelativeRect.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			// Values are read from component, not from this object. The third argument is used as
			// the tag's local name, while the namespace is fixed to the DrawingML main namespace.
			CT_GradientFillProperties ele = (CT_GradientFillProperties) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			// optional attributes are only written when present
			if (ele.flip != null) {
				serializer.attribute("", "flip", ele.flip.toString());
			}
			if (ele.rotWithShape != null) {
				serializer.attribute("", "rotWithShape", ele.rotWithShape.toString());
			}
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			// Children are written in append order with no reordering, so callers must append them
			// in the order the schema expects, e.g. gsLst before lin or path.
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GradientFillProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
