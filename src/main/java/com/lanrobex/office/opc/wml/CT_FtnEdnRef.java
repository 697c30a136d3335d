/*
 * Models an empty-content reference element carrying an optional customMarkFollows attribute and a
 * required BigInteger id, written as one XML element in the WordprocessingML main namespace.
 * isValidateMember rejects every element, yet appendMember still stores whatever is passed, and
 * serialize writes those children after the attributes.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdnRef extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public String customMarkFollows;

	@Nonnull
	public BigInteger id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnEdnRef() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// A null input throws NullPointerException from getClass(); any non-null element returns
		// false.
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			CT_FtnEdnRef _inst = (CT_FtnEdnRef) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// customMarkFollows is optional and only written when set
			if (_inst.customMarkFollows != null) {
				m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows", _inst.customMarkFollows.toString());
			}
			// Output attribute order is customMarkFollows then id. A null id throws here and the
			// failure is printed and rethrown, with the start tag left open.
			m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", _inst.id.toString());
			Iterator<OfficeElement> it = _inst.getMembers();
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				// Children go out after both attributes, because XmlPull requires attributes to
				// come before content.
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnEdnRef");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
