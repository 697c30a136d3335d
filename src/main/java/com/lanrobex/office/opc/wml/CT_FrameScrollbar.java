/*
 * Models an element with one required val attribute and an ordered list of child elements, and
 * writes itself as XML through an XmlPull serializer. appendMember keeps children in insertion
 * order and serialize emits them in that order. isValidateMember accepts no child type.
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
public class CT_FrameScrollbar extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FrameScrollbar() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// getClass() on a null element throws NullPointerException, so a null argument fails
		// instead of returning false.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_FrameScrollbar _inst = (CT_FrameScrollbar) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// XmlPull only accepts attributes right after startTag, so val must be written before
			// any child. A null val throws, and the catch prints and rethrows it.
			m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", _inst.val.toString());
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FrameScrollbar");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
