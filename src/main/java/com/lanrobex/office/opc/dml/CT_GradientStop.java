package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Gradient Stop This element contains the colors that appear gradient and the
 * positions of those colors along the gradient path.
 * 
 */
@NotThreadSafe
public class CT_GradientStop extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** (RGB Color Model - Percentage Variety) */
	public CT_ScRgbColor scrgbClr;
	/** (RGB Color Model - Hex Variant) */
	public CT_SRgbColor srgbClrl;
	/** (Hue, Saturation, Luminance Color Model) */
	public CT_HslColor hslClr;
	/** (System Color) */
	public CT_SystemColor sysClr;
	/** (Scheme Color) */
	public CT_SchemeColor schemeClr;
	/** (Preset Color) */
	public CT_PresetColor prstClr;

	/**
	 * Position
	 * <p>
	 * This attribute specifies the position where the gradient stop is placed
	 * along the gradient band.
	 * 
	 */
	@Nonnull
	public String pos;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Each color type sets only its own field, so appending two different colors leaves both
	 * fields set and writes both children.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if (CT_ScRgbColor.class.isInstance(element)) {
			scrgbClr = (CT_ScRgbColor) element;
		} else if (CT_SRgbColor.class.isInstance(element)) {
			srgbClrl = (CT_SRgbColor) element;
		} else if (CT_HslColor.class.isInstance(element)) {
			hslClr = (CT_HslColor) element;
		} else if (CT_SystemColor.class.isInstance(element)) {
			sysClr = (CT_SystemColor) element;
		} else if (CT_SchemeColor.class.isInstance(element)) {
			schemeClr = (CT_SchemeColor) element;
		} else if (CT_PresetColor.class.isInstance(element)) {
			prstClr = (CT_PresetColor) element;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts the six color types, subclasses included. The element must not be null.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_ScRgbColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_SRgbColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_HslColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_SystemColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_SchemeColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		if (CT_PresetColor.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			// Values come from component; the third argument becomes the tag's local name.
			CT_GradientStop ele = (CT_GradientStop) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			// pos is required and is written on every call, so it must be set before serializing.
			serializer.attribute("", "pos", ele.pos.toString());
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GradientStop");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
