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
public class CT_Spacing extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String after;
	@Nullable
	public String afterAutospacing;
	@Nullable
	public BigInteger afterLines;
	@Nullable
	public String before;
	@Nullable
	public String beforeAutospacing;
	@Nullable
	public BigInteger beforeLines;
	@Nullable
	public String line;
	@Nullable
	public String lineRule;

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
			CT_Spacing o = (CT_Spacing) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.after != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after", o.after.toString());
			}
			if (o.afterAutospacing != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterAutospacing", o.afterAutospacing.toString());
			}
			if (o.afterLines != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterLines", o.afterLines.toString());
			}
			if (o.before != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before", o.before.toString());
			}
			if (o.beforeAutospacing != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeAutospacing", o.beforeAutospacing.toString());
			}
			if (o.beforeLines != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeLines", o.beforeLines.toString());
			}
			if (o.line != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line", o.line.toString());
			}
			if (o.lineRule != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lineRule", o.lineRule.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Spacing");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
