/*
 * Models a reference element whose only attribute is a required BigInteger id, serialized as a
 * single element in the WordprocessingML main namespace followed by any appended children.
 * isValidateMember returns false for every non-null element, while appendMember accepts anything
 * into the ordered members list.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdnSepRef extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public BigInteger id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnEdnSepRef() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// The result of getClass() is discarded; a null element makes it throw
		// NullPointerException.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_FtnEdnSepRef _inst = (CT_FtnEdnSepRef) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// A null id throws here; the catch prints and rethrows it, leaving the start tag
			// without a matching end tag.
			m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", _inst.id.toString());
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			// Reached only when id and every child serialized without error.
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnEdnSepRef");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
