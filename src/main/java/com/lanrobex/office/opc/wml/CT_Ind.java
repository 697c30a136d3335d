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
public class CT_Ind extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String end;
	@Nullable
	public BigInteger endChars;
	@Nullable
	public String firstLine;
	@Nullable
	public BigInteger firstLineChars;
	@Nullable
	public String hanging;
	@Nullable
	public BigInteger hangingChars;
	@Nullable
	public String left;
	@Nullable
	public BigInteger leftChars;
	@Nullable
	public String right;
	@Nullable
	public BigInteger rightChars;
	@Nullable
	public String start;
	@Nullable
	public BigInteger startChars;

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
			CT_Ind o = (CT_Ind) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.end != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "end", o.end.toString());
			}
			if (o.endChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endChars", o.endChars.toString());
			}
			if (o.firstLine != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine", o.firstLine.toString());
			}
			if (o.firstLineChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars", o.firstLineChars.toString());
			}
			if (o.hanging != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging", o.hanging.toString());
			}
			if (o.hangingChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars", o.hangingChars.toString());
			}
			if (o.left != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left", o.left.toString());
			}
			if (o.leftChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftChars", o.leftChars.toString());
			}
			if (o.right != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right", o.right.toString());
			}
			if (o.rightChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars", o.rightChars.toString());
			}
			if (o.start != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start", o.start.toString());
			}
			if (o.startChars != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "startChars", o.startChars.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Ind");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
