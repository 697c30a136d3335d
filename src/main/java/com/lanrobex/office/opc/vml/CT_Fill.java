package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A VML fill (v:fill) of a shape.
 */
@NotThreadSafe
public class CT_Fill extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String id;
	@Nullable
	public String type;
	@Nullable
	public String on;
	@Nullable
	public String color;
	@Nullable
	public String opacity;
	@Nullable
	public String color2;
	@Nullable
	public String src;
	@Nullable
	public String href;
	@Nullable
	public String althref;
	@Nullable
	public String size;
	@Nullable
	public String origin;
	@Nullable
	public String position;
	@Nullable
	public String aspect;
	@Nullable
	public String colors;
	@Nullable
	public String angle;
	@Nullable
	public String alignshape;
	@Nullable
	public String focus;
	@Nullable
	public String focussize;
	@Nullable
	public String focusposition;
	@Nullable
	public String method;
	@Nullable
	public String detectmouseclick;
	@Nullable
	public String title;
	@Nullable
	public String opacity2;
	@Nullable
	public String recolor;
	@Nullable
	public String rotate;
	@Nullable
	public String id2;
	@Nullable
	public String relid;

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
			CT_Fill o = (CT_Fill) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.type != null) {
				s.attribute("", "type", o.type.toString());
			}
			if (o.on != null) {
				s.attribute("", "on", o.on.toString());
			}
			if (o.color != null) {
				s.attribute("", "color", o.color.toString());
			}
			if (o.opacity != null) {
				s.attribute("", "opacity", o.opacity.toString());
			}
			if (o.color2 != null) {
				s.attribute("", "color2", o.color2.toString());
			}
			if (o.src != null) {
				s.attribute("", "src", o.src.toString());
			}
			if (o.href != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "href", o.href.toString());
			}
			if (o.althref != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "althref", o.althref.toString());
			}
			if (o.size != null) {
				s.attribute("", "size", o.size.toString());
			}
			if (o.origin != null) {
				s.attribute("", "origin", o.origin.toString());
			}
			if (o.position != null) {
				s.attribute("", "position", o.position.toString());
			}
			if (o.aspect != null) {
				s.attribute("", "aspect", o.aspect.toString());
			}
			if (o.colors != null) {
				s.attribute("", "colors", o.colors.toString());
			}
			if (o.angle != null) {
				s.attribute("", "angle", o.angle.toString());
			}
			if (o.alignshape != null) {
				s.attribute("", "alignshape", o.alignshape.toString());
			}
			if (o.focus != null) {
				s.attribute("", "focus", o.focus.toString());
			}
			if (o.focussize != null) {
				s.attribute("", "focussize", o.focussize.toString());
			}
			if (o.focusposition != null) {
				s.attribute("", "focusposition", o.focusposition.toString());
			}
			if (o.method != null) {
				s.attribute("", "method", o.method.toString());
			}
			if (o.detectmouseclick != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "detectmouseclick", o.detectmouseclick.toString());
			}
			if (o.title != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "title", o.title.toString());
			}
			if (o.opacity2 != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "opacity2", o.opacity2.toString());
			}
			if (o.recolor != null) {
				s.attribute("", "recolor", o.recolor.toString());
			}
			if (o.rotate != null) {
				s.attribute("", "rotate", o.rotate.toString());
			}
			if (o.id2 != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", o.id2.toString());
			}
			if (o.relid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "relid", o.relid.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_Fill");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
