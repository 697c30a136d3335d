/*
 * Represents a container with no attributes whose children are kept in insertion order and written
 * between one start tag and one end tag in the WordprocessingML main namespace. isValidateMember
 * accepts only CT_Background and CT_DocParts instances, but appendMember stores any element
 * without checking it.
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
public class CT_GlossaryDocument extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_GlossaryDocument() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// Any subclass of the two listed types also passes isInstance, and a null element fails
		// both tests and returns false.
		if (CT_Background.class.isInstance(element)) {
			return true;
		} else if (CT_DocParts.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		// Exceptions are printed to System.err and rethrown, so a partial element may remain in the
		// serializer output.
		try {
			CT_GlossaryDocument _inst = (CT_GlossaryDocument) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				// Each child serializes recursively under its own tag name, so the nested output
				// mirrors the members tree.
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_GlossaryDocument");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
