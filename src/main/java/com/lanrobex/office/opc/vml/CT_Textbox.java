package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Textbox extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String id;
	@Nullable
	public String inset;
	@Nullable
	public String insetmode;
	@Nullable
	public String singleclick;
	@Nullable
	public String style;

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
			CT_Textbox o = (CT_Textbox) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.inset != null) {
				s.attribute("", "inset", o.inset.toString());
			}
			if (o.insetmode != null) {
				s.attribute("", "insetmode", o.insetmode.toString());
			}
			if (o.singleclick != null) {
				s.attribute("", "singleclick", o.singleclick.toString());
			}
			if (o.style != null) {
				s.attribute("", "style", o.style.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_Textbox");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
