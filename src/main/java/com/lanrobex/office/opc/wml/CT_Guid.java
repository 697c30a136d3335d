/*
 * Models an element with one optional string attribute, val, and an ordered child list, written as
 * XML in the WordprocessingML main namespace. When val is null, the element is written with no
 * attributes at all. isValidateMember accepts no children, while appendMember stores any element.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Guid extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Guid() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// A null input throws NullPointerException from getClass(); any other element is rejected
		// with false.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_Guid _inst = (CT_Guid) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// val is optional and only written when set
			if (_inst.val != null) {
				m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", _inst.val.toString());
			}
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			// Closes with the same namespace and nodeName used for startTag, which XmlPull
			// requires to match.
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_Guid");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
