package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A VML line (v:line) from one point to another.
 */
@NotThreadSafe
public class CT_Line extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String id;
	@Nullable
	public String style;
	@Nullable
	public String href;
	@Nullable
	public String target;
	@Nullable
	public String title;
	@Nullable
	public String alt;
	@Nullable
	public String coordsize;
	@Nullable
	public String coordorigin;
	@Nullable
	public String wrapcoords;
	@Nullable
	public String spid;
	@Nullable
	public String oned;
	@Nullable
	public String regroupid;
	@Nullable
	public String hr;
	@Nullable
	public String hrpct;
	@Nullable
	public String hralign;
	@Nullable
	public String allowincell;
	@Nullable
	public String allowoverlap;
	@Nullable
	public String filled;
	@Nullable
	public String fillcolor;
	@Nullable
	public String opacity;
	@Nullable
	public String stroked;
	@Nullable
	public String strokecolor;
	@Nullable
	public String strokeweight;
	@Nullable
	public String insetpen;
	@Nullable
	public String insetmode;
	@Nullable
	public String spt;
	@Nullable
	public String connectortype;
	@Nullable
	public String preferrelative;
	@Nullable
	public String from;
	@Nullable
	public String to;
	@Nullable
	public CT_Stroke stroke;
	@Nullable
	public CT_Fill fill;
	@Nullable
	public CT_ImageData imagedata;
	@Nullable
	public CT_Textbox textbox;
	@Nullable
	public CT_TextPath textpath;
	@Nullable
	public CT_Lock lock;
	@Nullable
	public CT_Wrap wrap;
	@Nullable
	public CT_AnchorLock anchorlock;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Every child is kept in members, which alone drives serialize. A child of a
	 * listed type is also put in its typed field or list, first matching type winning.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_Stroke.class.isInstance(member)) {
			stroke = (CT_Stroke) member;
			return;
		}
		if (CT_Fill.class.isInstance(member)) {
			fill = (CT_Fill) member;
			return;
		}
		if (CT_ImageData.class.isInstance(member)) {
			imagedata = (CT_ImageData) member;
			return;
		}
		if (CT_Textbox.class.isInstance(member)) {
			textbox = (CT_Textbox) member;
			return;
		}
		if (CT_TextPath.class.isInstance(member)) {
			textpath = (CT_TextPath) member;
			return;
		}
		if (CT_Lock.class.isInstance(member)) {
			lock = (CT_Lock) member;
			return;
		}
		if (CT_Wrap.class.isInstance(member)) {
			wrap = (CT_Wrap) member;
			return;
		}
		if (CT_AnchorLock.class.isInstance(member)) {
			anchorlock = (CT_AnchorLock) member;
			return;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * True for the child types this element holds; a null member throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> c = member.getClass();
		if (CT_Stroke.class.equals(c)) {
			return true;
		}
		if (CT_Fill.class.equals(c)) {
			return true;
		}
		if (CT_ImageData.class.equals(c)) {
			return true;
		}
		if (CT_Textbox.class.equals(c)) {
			return true;
		}
		if (CT_TextPath.class.equals(c)) {
			return true;
		}
		if (CT_Lock.class.equals(c)) {
			return true;
		}
		if (CT_Wrap.class.equals(c)) {
			return true;
		}
		if (CT_AnchorLock.class.equals(c)) {
			return true;
		}
		return false;
	}

	/**
	 * Writes the set attributes, then the members in append order. Errors go to standard error and
	 * are rethrown.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_Line o = (CT_Line) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.style != null) {
				s.attribute("", "style", o.style.toString());
			}
			if (o.href != null) {
				s.attribute("", "href", o.href.toString());
			}
			if (o.target != null) {
				s.attribute("", "target", o.target.toString());
			}
			if (o.title != null) {
				s.attribute("", "title", o.title.toString());
			}
			if (o.alt != null) {
				s.attribute("", "alt", o.alt.toString());
			}
			if (o.coordsize != null) {
				s.attribute("", "coordsize", o.coordsize.toString());
			}
			if (o.coordorigin != null) {
				s.attribute("", "coordorigin", o.coordorigin.toString());
			}
			if (o.wrapcoords != null) {
				s.attribute("", "wrapcoords", o.wrapcoords.toString());
			}
			if (o.spid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "spid", o.spid.toString());
			}
			if (o.oned != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "oned", o.oned.toString());
			}
			if (o.regroupid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "regroupid", o.regroupid.toString());
			}
			if (o.hr != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "hr", o.hr.toString());
			}
			if (o.hrpct != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "hrpct", o.hrpct.toString());
			}
			if (o.hralign != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "hralign", o.hralign.toString());
			}
			if (o.allowincell != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "allowincell", o.allowincell.toString());
			}
			if (o.allowoverlap != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", o.allowoverlap.toString());
			}
			if (o.filled != null) {
				s.attribute("", "filled", o.filled.toString());
			}
			if (o.fillcolor != null) {
				s.attribute("", "fillcolor", o.fillcolor.toString());
			}
			if (o.opacity != null) {
				s.attribute("", "opacity", o.opacity.toString());
			}
			if (o.stroked != null) {
				s.attribute("", "stroked", o.stroked.toString());
			}
			if (o.strokecolor != null) {
				s.attribute("", "strokecolor", o.strokecolor.toString());
			}
			if (o.strokeweight != null) {
				s.attribute("", "strokeweight", o.strokeweight.toString());
			}
			if (o.insetpen != null) {
				s.attribute("", "insetpen", o.insetpen.toString());
			}
			if (o.insetmode != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "insetmode", o.insetmode.toString());
			}
			if (o.spt != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "spt", o.spt.toString());
			}
			if (o.connectortype != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "connectortype", o.connectortype.toString());
			}
			if (o.preferrelative != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", o.preferrelative.toString());
			}
			if (o.from != null) {
				s.attribute("", "from", o.from.toString());
			}
			if (o.to != null) {
				s.attribute("", "to", o.to.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_Line");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
