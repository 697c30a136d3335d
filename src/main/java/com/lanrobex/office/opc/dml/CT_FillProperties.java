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
public class CT_FillProperties extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;

	public CT_FillProperties() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Unlike CT_FillEffect, this class keeps no per-type fields. members is the only record and is
	 * written as is.
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Accepts the six fill kinds, while null and other types give false. appendMember does not
	 * call this, so rejected children are still written.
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
			// The argument is cast, not this. A wrong type or a failing child is printed to
			// standard error and rethrown, and the closing tag is skipped.
			final CT_FillProperties e = (CT_FillProperties) element;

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
			System.err.println("CT_FillProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
