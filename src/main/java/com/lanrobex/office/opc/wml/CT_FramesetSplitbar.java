/*
 * Represents a frameset splitbar element with no attributes, whose content is an ordered list of
 * child elements written out in insertion order. isValidateMember accepts CT_TwipsMeasure,
 * CT_Color and CT_OnOff instances, but appendMember adds any element regardless.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FramesetSplitbar extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FramesetSplitbar() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// A null element fails every isInstance test and yields false rather than throwing.
		if (CT_TwipsMeasure.class.isInstance(element)) {
			return true;
		} else if (CT_Color.class.isInstance(element)) {
			return true;
		} else if (CT_OnOff.class.isInstance(element)) {
			return true;
		} else if (CT_OnOff.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		// Failures are printed and rethrown, and the caller may be left with an unclosed start tag.
		try {
			CT_FramesetSplitbar _inst = (CT_FramesetSplitbar) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				// A failing child prints under its own class name before this level prints
				// CT_FramesetSplitbar and wraps the exception again, so stderr lists the chain
				// from the innermost element outward.
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FramesetSplitbar");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
