/*
 * Represents a container with no attributes whose children are written in the order they were
 * appended. isValidateMember names five accepted child types: CT_FtnPos, CT_NumFmt,
 * CT_DecimalNumber, CT_NumRestart and CT_FtnEdnSepRef. Unlike CT_FtnProps, appending here keeps no
 * typed reference to any child.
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
public class CT_FtnDocProps extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnDocProps() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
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
		} else if (CT_FtnEdnSepRef.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			// The code casts _obj rather than using this, so a mismatched argument raises
			// ClassCastException, which the catch prints and rethrows wrapped in RuntimeException.
			CT_FtnDocProps _inst = (CT_FtnDocProps) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			// endTag is reached only when every child serialized without error.
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnDocProps");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
