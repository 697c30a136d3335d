/*
 * Models an element with one required string attribute, val, and an ordered child list, written as
 * XML in the WordprocessingML main namespace. No child type passes isValidateMember, though
 * appendMember stores any element. CT_FtnProps and CT_FtnDocProps accept instances of this class
 * as children.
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
public class CT_FtnPos extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnPos() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// A null element throws NullPointerException here; otherwise the answer is false.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_FtnPos _inst = (CT_FtnPos) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// A null val throws before any child is written; the exception is printed and rethrown.
			m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", _inst.val.toString());
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnPos");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
