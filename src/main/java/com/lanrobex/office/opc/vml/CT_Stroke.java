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
public class CT_Stroke extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String althref;
	@Nullable
	public String color;
	@Nullable
	public String color2;
	@Nullable
	public String dashstyle;
	@Nullable
	public String endarrow;
	@Nullable
	public String endarrowlength;
	@Nullable
	public String endarrowwidth;
	@Nullable
	public String endcap;
	@Nullable
	public String filltype;
	@Nullable
	public String forcedash;
	@Nullable
	public String href;
	@Nullable
	public String id;
	@Nullable
	public String id2;
	@Nullable
	public String imagealignshape;
	@Nullable
	public String imageaspect;
	@Nullable
	public String imagesize;
	@Nullable
	public String insetpen;
	@Nullable
	public String joinstyle;
	@Nullable
	public String linestyle;
	@Nullable
	public String miterlimit;
	@Nullable
	public String on;
	@Nullable
	public String opacity;
	@Nullable
	public String relid;
	@Nullable
	public String src;
	@Nullable
	public String startarrow;
	@Nullable
	public String startarrowlength;
	@Nullable
	public String startarrowwidth;
	@Nullable
	public String title;
	@Nullable
	public String weight;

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
			CT_Stroke o = (CT_Stroke) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.althref != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "althref", o.althref.toString());
			}
			if (o.color != null) {
				s.attribute("", "color", o.color.toString());
			}
			if (o.color2 != null) {
				s.attribute("", "color2", o.color2.toString());
			}
			if (o.dashstyle != null) {
				s.attribute("", "dashstyle", o.dashstyle.toString());
			}
			if (o.endarrow != null) {
				s.attribute("", "endarrow", o.endarrow.toString());
			}
			if (o.endarrowlength != null) {
				s.attribute("", "endarrowlength", o.endarrowlength.toString());
			}
			if (o.endarrowwidth != null) {
				s.attribute("", "endarrowwidth", o.endarrowwidth.toString());
			}
			if (o.endcap != null) {
				s.attribute("", "endcap", o.endcap.toString());
			}
			if (o.filltype != null) {
				s.attribute("", "filltype", o.filltype.toString());
			}
			if (o.forcedash != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "forcedash", o.forcedash.toString());
			}
			if (o.href != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "href", o.href.toString());
			}
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.id2 != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", o.id2.toString());
			}
			if (o.imagealignshape != null) {
				s.attribute("", "imagealignshape", o.imagealignshape.toString());
			}
			if (o.imageaspect != null) {
				s.attribute("", "imageaspect", o.imageaspect.toString());
			}
			if (o.imagesize != null) {
				s.attribute("", "imagesize", o.imagesize.toString());
			}
			if (o.insetpen != null) {
				s.attribute("", "insetpen", o.insetpen.toString());
			}
			if (o.joinstyle != null) {
				s.attribute("", "joinstyle", o.joinstyle.toString());
			}
			if (o.linestyle != null) {
				s.attribute("", "linestyle", o.linestyle.toString());
			}
			if (o.miterlimit != null) {
				s.attribute("", "miterlimit", o.miterlimit.toString());
			}
			if (o.on != null) {
				s.attribute("", "on", o.on.toString());
			}
			if (o.opacity != null) {
				s.attribute("", "opacity", o.opacity.toString());
			}
			if (o.relid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "relid", o.relid.toString());
			}
			if (o.src != null) {
				s.attribute("", "src", o.src.toString());
			}
			if (o.startarrow != null) {
				s.attribute("", "startarrow", o.startarrow.toString());
			}
			if (o.startarrowlength != null) {
				s.attribute("", "startarrowlength", o.startarrowlength.toString());
			}
			if (o.startarrowwidth != null) {
				s.attribute("", "startarrowwidth", o.startarrowwidth.toString());
			}
			if (o.title != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "title", o.title.toString());
			}
			if (o.weight != null) {
				s.attribute("", "weight", o.weight.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_Stroke");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
