package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Lock extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String adjusthandles;
	@Nullable
	public String aspectratio;
	@Nullable
	public String cropping;
	@Nullable
	public String ext;
	@Nullable
	public String grouping;
	@Nullable
	public String position;
	@Nullable
	public String rotation;
	@Nullable
	public String selection;
	@Nullable
	public String shapetype;
	@Nullable
	public String text;
	@Nullable
	public String ungrouping;
	@Nullable
	public String verticies;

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
			CT_Lock o = (CT_Lock) element;
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if (o.adjusthandles != null) {
				s.attribute("", "adjusthandles", o.adjusthandles.toString());
			}
			if (o.aspectratio != null) {
				s.attribute("", "aspectratio", o.aspectratio.toString());
			}
			if (o.cropping != null) {
				s.attribute("", "cropping", o.cropping.toString());
			}
			if (o.ext != null) {
				s.attribute("urn:schemas-microsoft-com:vml", "ext", o.ext.toString());
			}
			if (o.grouping != null) {
				s.attribute("", "grouping", o.grouping.toString());
			}
			if (o.position != null) {
				s.attribute("", "position", o.position.toString());
			}
			if (o.rotation != null) {
				s.attribute("", "rotation", o.rotation.toString());
			}
			if (o.selection != null) {
				s.attribute("", "selection", o.selection.toString());
			}
			if (o.shapetype != null) {
				s.attribute("", "shapetype", o.shapetype.toString());
			}
			if (o.text != null) {
				s.attribute("", "text", o.text.toString());
			}
			if (o.ungrouping != null) {
				s.attribute("", "ungrouping", o.ungrouping.toString());
			}
			if (o.verticies != null) {
				s.attribute("", "verticies", o.verticies.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			System.err.println("CT_Lock");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
