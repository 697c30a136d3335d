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
public class CT_TextPath extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String fitpath;
	@Nullable
	public String fitshape;
	@Nullable
	public String id;
	@Nullable
	public String on;
	@Nullable
	public String string2;
	@Nullable
	public String style;
	@Nullable
	public String trim;
	@Nullable
	public String xscale;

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
			CT_TextPath o = (CT_TextPath) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.fitpath != null) {
				s.attribute("", "fitpath", o.fitpath.toString());
			}
			if (o.fitshape != null) {
				s.attribute("", "fitshape", o.fitshape.toString());
			}
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.on != null) {
				s.attribute("", "on", o.on.toString());
			}
			if (o.string2 != null) {
				s.attribute("", "string", o.string2.toString());
			}
			if (o.style != null) {
				s.attribute("", "style", o.style.toString());
			}
			if (o.trim != null) {
				s.attribute("", "trim", o.trim.toString());
			}
			if (o.xscale != null) {
				s.attribute("", "xscale", o.xscale.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextPath");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
