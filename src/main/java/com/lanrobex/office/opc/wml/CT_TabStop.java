package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Custom tab stop: its type (val), leader character and position (pos) in twips.
 */
@NotThreadSafe
public class CT_TabStop extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String val;
	@Nullable
	public String leader;
	@Nullable
	public String pos;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Every child is kept in members, which alone drives serialize.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts no child; a null member throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	/**
	 * Writes the set attributes, then the members in append order. Errors go to standard error and
	 * are rethrown.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_TabStop o = (CT_TabStop) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString());
			}
			if (o.leader != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader", o.leader.toString());
			}
			if (o.pos != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos", o.pos.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TabStop");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
