/*
 * Models a container written as an XML element with an optional type attribute, a required numeric
 * id and an ordered list of children. Callers add children with appendMember, which stores them
 * without checking isValidateMember. serialize then emits the attributes first and the children
 * second, recursing into each child's own serialize. isValidateMember lists the permitted child
 * types, including CT_P, CT_Tbl, CT_SdtBlock and the CT_OMath and CT_OMathPara types imported from
 * the math package.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FtnEdn extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public String type;

	@Nonnull
	public BigInteger id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_FtnEdn() {
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// Returns true as soon as any listed type matches and false otherwise. Because subclasses
		// also pass isInstance, a subtype of a listed class is accepted. A null element matches
		// nothing and yields false.
		if (CT_CustomXmlBlock.class.isInstance(element)) {
			return true;
		} else if (CT_SdtBlock.class.isInstance(element)) {
			return true;
		} else if (CT_P.class.isInstance(element)) {
			return true;
		} else if (CT_Tbl.class.isInstance(element)) {
			return true;
		} else if (CT_ProofErr.class.isInstance(element)) {
			return true;
		} else if (CT_PermStart.class.isInstance(element)) {
			return true;
		} else if (CT_Perm.class.isInstance(element)) {
			return true;
		} else if (CT_Bookmark.class.isInstance(element)) {
			return true;
		} else if (CT_MarkupRange.class.isInstance(element)) {
			return true;
		} else if (CT_MoveBookmark.class.isInstance(element)) {
			return true;
		} else if (CT_MarkupRange.class.isInstance(element)) {
			return true;
		} else if (CT_MoveBookmark.class.isInstance(element)) {
			return true;
		} else if (CT_MarkupRange.class.isInstance(element)) {
			return true;
		} else if (CT_MarkupRange.class.isInstance(element)) {
			return true;
		} else if (CT_MarkupRange.class.isInstance(element)) {
			return true;
		} else if (CT_TrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_Markup.class.isInstance(element)) {
			return true;
		} else if (CT_TrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_Markup.class.isInstance(element)) {
			return true;
		} else if (CT_TrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_Markup.class.isInstance(element)) {
			return true;
		} else if (CT_TrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_Markup.class.isInstance(element)) {
			return true;
		} else if (CT_RunTrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_RunTrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_RunTrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_RunTrackChange.class.isInstance(element)) {
			return true;
		} else if (CT_OMathPara.class.isInstance(element)) {
			return true;
		} else if (CT_OMath.class.isInstance(element)) {
			return true;
		} else if (CT_AltChunk.class.isInstance(element)) {
			return true;
		} else
			return false;
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer m, String nodeName) {
		try {
			// The cast uses _obj, not this, so the attributes and children written come from the
			// argument even when it differs from the receiver.
			CT_FtnEdn _inst = (CT_FtnEdn) _obj;
			m.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
			// type is optional and only written when set
			if (_inst.type != null) {
				m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", _inst.type.toString());
			}
			// id is always written via BigInteger.toString(), e.g. 2 becomes "2". A null id
			// throws; the catch prints and rethrows it and leaves the start tag unclosed.
			m.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", _inst.id.toString());
			Iterator<OfficeElement> it = _inst.getMembers();
			// LinkedList iterators are fail-fast, so changing members during this loop throws
			// ConcurrentModificationException, which is caught, printed and rethrown like any other
			// failure.
			while (it.hasNext()) {
				OfficeElement _childElem = (OfficeElement) it.next();
				// A child failure is printed under the child's class name and wrapped, then
				// printed again here under CT_FtnEdn and wrapped a second time.
				_childElem.serialize(_childElem, m, _childElem.getTagName());
			}
			m.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", nodeName);
		} catch (Exception _ex) {
			System.err.println("CT_FtnEdn");
			System.err.println(_ex);
			throw new RuntimeException(_ex);
		}
	}
}
