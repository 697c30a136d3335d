/*
 * Holds the ordered child elements of a frameset element and writes them as XML in the
 * WordprocessingML main namespace, with no attributes of its own. appendMember stores any element
 * without consulting isValidateMember. isValidateMember lists the accepted child types, including
 * CT_Frameset itself, so framesets can nest. serialize recurses into each child through the
 * child's own serialize method and tag name.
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
public class CT_Frameset extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Frameset() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// Any match returns true, so the order of the checks does not change the result. A null
		// element matches no isInstance test and returns false.
		if (CT_String.class.isInstance(element)) {
			return true;
		} else if (CT_FramesetSplitbar.class.isInstance(element)) {
			return true;
		} else if (CT_FrameLayout.class.isInstance(element)) {
			return true;
		} else if (CT_String.class.isInstance(element)) {
			return true;
		} else if (CT_Frameset.class.isInstance(element)) {
			return true;
		} else if (CT_Frame.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		// Any exception is printed to System.err and rethrown; output already written stays in the
		// serializer.
		try {
			CT_Frameset _inst = (CT_Frameset) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				// Each child names its own tag via getTagName(), so the nodeName passed in only
				// names this outer element.
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_Frameset");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
