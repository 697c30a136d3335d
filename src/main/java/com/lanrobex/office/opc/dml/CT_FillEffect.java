/*
 * Wraps the fill choice of a DrawingML element and writes it as XML. appendMember keeps every
 * child in an ordered list and also records the latest no, solid, gradient, blip, pattern or group
 * fill in a matching field. isValidateMember accepts those same six types. serialize writes only
 * from the list, so setting a typed field directly changes nothing in the output.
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
 * DrawingML - Fills
 * 
 * This element specifies that a fill should be applied to a graphic element. The choice of fill is specified by a child element.
 * 
 */
@NotThreadSafe
public class CT_FillEffect extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;
	/**
	 * Each of these six fields is null until a member of its type is appended, and each later one
	 * of that type replaces it. Removing through the iterator leaves the field set.
	 */
	public CT_BlipFillProperties blipFill;
	public CT_GradientFillProperties gradFill;
	public CT_GroupFillProperties grpFill;
	public CT_NoFillProperties noFill;
	public CT_PatternFillProperties pattFill;
	public CT_SolidColorFillProperties solidFill;

	public CT_FillEffect() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * No validity check is made: a type outside the six is stored and serialized but sets no
	 * field, and null is stored too. Appending solid fill S1, then gradient G, then solid S2 gives
	 * members [S1, G, S2], solidFill S2 and gradFill G.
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
	 * Checks the same six types as appendMember, in the same order; null yields false.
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
			// Errors, including a failed cast, are printed to standard error and rethrown, and the
			// end tag is skipped.
			final CT_FillEffect e = (CT_FillEffect) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_FillEffect");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
