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
 * The image of a VML shape (v:imagedata), referenced by relationship id, with its crop and colour adjustments.
 */
@NotThreadSafe
public class CT_ImageData extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String id;
	@Nullable
	public String src;
	@Nullable
	public String cropleft;
	@Nullable
	public String croptop;
	@Nullable
	public String cropright;
	@Nullable
	public String cropbottom;
	@Nullable
	public String gain;
	@Nullable
	public String blacklevel;
	@Nullable
	public String gamma;
	@Nullable
	public String grayscale;
	@Nullable
	public String bilevel;
	@Nullable
	public String chromakey;
	@Nullable
	public String embosscolor;
	@Nullable
	public String recolortarget;
	@Nullable
	public String href;
	@Nullable
	public String althref;
	@Nullable
	public String title;
	@Nullable
	public String oleid;
	@Nullable
	public String detectmouseclick;
	@Nullable
	public String movie;
	@Nullable
	public String relid;
	@Nullable
	public String id2;
	@Nullable
	public String pict;
	@Nullable
	public String href2;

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
			CT_ImageData o = (CT_ImageData) element;
			s.startTag("urn:schemas-microsoft-com:vml", tagName);
			if (o.id != null) {
				s.attribute("", "id", o.id.toString());
			}
			if (o.src != null) {
				s.attribute("", "src", o.src.toString());
			}
			if (o.cropleft != null) {
				s.attribute("", "cropleft", o.cropleft.toString());
			}
			if (o.croptop != null) {
				s.attribute("", "croptop", o.croptop.toString());
			}
			if (o.cropright != null) {
				s.attribute("", "cropright", o.cropright.toString());
			}
			if (o.cropbottom != null) {
				s.attribute("", "cropbottom", o.cropbottom.toString());
			}
			if (o.gain != null) {
				s.attribute("", "gain", o.gain.toString());
			}
			if (o.blacklevel != null) {
				s.attribute("", "blacklevel", o.blacklevel.toString());
			}
			if (o.gamma != null) {
				s.attribute("", "gamma", o.gamma.toString());
			}
			if (o.grayscale != null) {
				s.attribute("", "grayscale", o.grayscale.toString());
			}
			if (o.bilevel != null) {
				s.attribute("", "bilevel", o.bilevel.toString());
			}
			if (o.chromakey != null) {
				s.attribute("", "chromakey", o.chromakey.toString());
			}
			if (o.embosscolor != null) {
				s.attribute("", "embosscolor", o.embosscolor.toString());
			}
			if (o.recolortarget != null) {
				s.attribute("", "recolortarget", o.recolortarget.toString());
			}
			if (o.href != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "href", o.href.toString());
			}
			if (o.althref != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "althref", o.althref.toString());
			}
			if (o.title != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "title", o.title.toString());
			}
			if (o.oleid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "oleid", o.oleid.toString());
			}
			if (o.detectmouseclick != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "detectmouseclick", o.detectmouseclick.toString());
			}
			if (o.movie != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "movie", o.movie.toString());
			}
			if (o.relid != null) {
				s.attribute("urn:schemas-microsoft-com:office:office", "relid", o.relid.toString());
			}
			if (o.id2 != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", o.id2.toString());
			}
			if (o.pict != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "pict", o.pict.toString());
			}
			if (o.href2 != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "href", o.href2.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_ImageData");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
