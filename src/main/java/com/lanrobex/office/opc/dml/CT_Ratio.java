package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Ratio extends OfficeElement {

	public static final long serialVersionUID = -1L;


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
			CT_Ratio o = (CT_Ratio) element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Ratio");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
