/*
 * Groups up to four property children and writes them as one element in the WordprocessingML main
 * namespace. appendMember appends each element to members and also keeps a typed reference in pos,
 * numFmt, numStart or numRestart according to the element's class. serialize writes only what is
 * in members, so setting the typed fields directly does not change the output.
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
public class CT_FtnProps extends OfficeElement {
	public static final long serialVersionUID = -1L;

	public CT_FtnPos pos;

	public CT_NumFmt numFmt;

	public CT_DecimalNumber numStart;

	public CT_NumRestart numRestart;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnProps() {
	}

	public void appendMember(OfficeElement element) {
		// The element is stored even when it matches none of the typed branches, so an unlisted
		// type is still serialized but leaves all four fields untouched.
		this.members.add(element);
		if (CT_FtnPos.class.isInstance(element)) {
			// A later CT_FtnPos replaces this reference, but both stay in members. For example,
			// two appends of CT_FtnPos leave pos pointing at the second, while serialize writes
			// both.
			this.pos = (CT_FtnPos) element;
		} else if (CT_NumFmt.class.isInstance(element)) {
			this.numFmt = (CT_NumFmt) element;
		} else if (CT_DecimalNumber.class.isInstance(element)) {
			this.numStart = (CT_DecimalNumber) element;
		} else if (CT_NumRestart.class.isInstance(element)) {
			this.numRestart = (CT_NumRestart) element;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if (CT_FtnPos.class.isInstance(element)) {
			return true;
		} else if (CT_NumFmt.class.isInstance(element)) {
			return true;
		} else if (CT_DecimalNumber.class.isInstance(element)) {
			return true;
		} else if (CT_NumRestart.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_FtnProps _inst = (CT_FtnProps) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnProps");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
