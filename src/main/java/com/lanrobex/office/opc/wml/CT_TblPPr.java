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
public class CT_TblPPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String bottomFromText;
	@Nullable
	public String leftFromText;
	@Nullable
	public String rightFromText;
	@Nullable
	public String topFromText;
	@Nullable
	public String vertAnchor;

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
			CT_TblPPr o = (CT_TblPPr) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.bottomFromText != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottomFromText", o.bottomFromText.toString());
			}
			if (o.leftFromText != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftFromText", o.leftFromText.toString());
			}
			if (o.rightFromText != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightFromText", o.rightFromText.toString());
			}
			if (o.topFromText != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "topFromText", o.topFromText.toString());
			}
			if (o.vertAnchor != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertAnchor", o.vertAnchor.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TblPPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
