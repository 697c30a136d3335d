/*
 * Models a fill overlay effect: a blend attribute plus fill children, written as one DrawingML
 * element. appendMember keeps every child in order and records the latest of each of six fill
 * types in its own field. isValidateMember accepts the same six. serialize writes the start tag,
 * the blend attribute with no namespace, each child in append order under its own tag name, and
 * the end tag.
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
 * 
 * DrawingML - Effects
 * 
 * This effect combines a fill and the parent shape in order to define the resulting fill to apply to the shape.
 * 
 */
@NotThreadSafe
public class CT_FillOverlayEffect extends OfficeElement {

	public static final long serialVersionUID = -1;


	/**
	 * Not set by the constructor, so it stays null until assigned. Its text is written as is, with
	 * no check of its value.
	 */
	@Nonnull
	public String blend;
	@Nonnull
	public List<OfficeElement> members;
	/**
	 * Null until a member of that type is appended, and each later one of that type replaces it.
	 * Output reads only members, so setting a field directly writes nothing.
	 */
	public CT_BlipFillProperties blipFill;
	public CT_GradientFillProperties gradFill;
	public CT_GroupFillProperties grpFill;
	public CT_NoFillProperties noFill;
	public CT_PatternFillProperties pattFill;
	public CT_SolidColorFillProperties solidFill;

	public CT_FillOverlayEffect() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Stores any element, null included; only the six fill types also set a field. Appending
	 * pattern fill P1 and then P2 leaves both in members, and both are serialized, with pattFill
	 * holding P2.
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
		if (CT_NoFillProperties.class.isInstance(member)) {
			this.noFill = CT_NoFillProperties.class.cast(member);
		}
		else if (CT_SolidColorFillProperties.class.isInstance(member)) {
			this.solidFill = CT_SolidColorFillProperties.class.cast(member);
		}
		else if (CT_GradientFillProperties.class.isInstance(member)) {
			this.gradFill = CT_GradientFillProperties.class.cast(member);
		}
		else if (CT_BlipFillProperties.class.isInstance(member)) {
			this.blipFill = CT_BlipFillProperties.class.cast(member);
		}
		else if (CT_PatternFillProperties.class.isInstance(member)) {
			this.pattFill = CT_PatternFillProperties.class.cast(member);
		}
		else if (CT_GroupFillProperties.class.isInstance(member)) {
			this.grpFill = CT_GroupFillProperties.class.cast(member);
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * isInstance gives false for null and true for subclasses of the six types.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if (CT_NoFillProperties.class.isInstance(member)) {
			return true;
		}
		else if (CT_SolidColorFillProperties.class.isInstance(member)) {
			return true;
		}
		else if (CT_GradientFillProperties.class.isInstance(member)) {
			return true;
		}
		else if (CT_BlipFillProperties.class.isInstance(member)) {
			return true;
		}
		else if (CT_PatternFillProperties.class.isInstance(member)) {
			return true;
		}
		else if (CT_GroupFillProperties.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			final CT_FillOverlayEffect e = (CT_FillOverlayEffect) element;

			// blend has no default and is written unconditionally. If it is null, serialize throws
			// after the start tag, leaving it open, and the error is printed and rethrown.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate attributes
			s.attribute("", "blend", e.blend.toString());

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_FillOverlayEffect");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
