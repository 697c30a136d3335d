/*
 * Holds a section-properties element of a WordprocessingML document, written back out as XML: four
 * optional revision attributes plus an ordered list of children. appendMember keeps every child in
 * the list and also points the matching typed field at it, so callers can read, say, the page size
 * without scanning. Only the list and the attribute strings drive serialize; the typed fields are
 * never read when writing.
 */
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
public class CT_SectPrBase extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * Each of the four rsid strings becomes an attribute of the same name when non-null, and is
	 * left out of the output when null.
	 */
	@Nullable
	public String rsidRPr;
	@Nullable
	public String rsidDel;
	@Nullable
	public String rsidR;

	@Nullable
	public String rsidSect;

	/**
	 * Only appendMember sets this field and the typed fields below. Assigning one directly adds
	 * nothing to members, so it is not written.
	 */
	public CT_Rel printerSettings;

	public CT_FtnProps footnotePr;
	public CT_EdnProps endnotePr;
	public CT_SectType type;
	public CT_PageSz pgSz;

	public CT_PageMar pgMar;

	public CT_PaperSource paperSrc;

	public CT_PageBorders pgBorders;

	public CT_LineNumber lnNumType;

	public CT_PageNumber pgNumType;

	public CT_Columns cols;

	public CT_OnOff formProt;

	public CT_OnOff noEndnote;
	public CT_OnOff titlePg;

	public CT_VerticalJc vAlign;

	public CT_OnOff bidi;
	public CT_OnOff rtlGutter;
	public CT_TextDirection textDirection;
	public CT_DocGrid docGrid;

	/**
	 * Append order is output order; duplicates and nulls are kept as given.
	 */
	@Nonnull
	public List<OfficeElement> members;

	{
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement self) {
		// The element goes into the list before the type dispatch, so it is written even when no
		// branch matches. A later element of the same type replaces the field, but both stay in
		// the list: after two CT_PageSz are appended, pgSz points at the second and both are
		// serialized.
		this.members.add(self);

		if (CT_FtnProps.class.isInstance(self)) {
			this.footnotePr = (CT_FtnProps) self;
		} else if (CT_EdnProps.class.isInstance(self)) {
			this.endnotePr = (CT_EdnProps) self;
		} else if (CT_SectType.class.isInstance(self)) {
			this.type = (CT_SectType) self;
		} else if (CT_PageSz.class.isInstance(self)) {
			this.pgSz = (CT_PageSz) self;
		} else if (CT_PageMar.class.isInstance(self)) {
			this.pgMar = (CT_PageMar) self;
		} else if (CT_PaperSource.class.isInstance(self)) {
			this.paperSrc = (CT_PaperSource) self;
		} else if (CT_PageBorders.class.isInstance(self)) {
			this.pgBorders = (CT_PageBorders) self;
		} else if (CT_LineNumber.class.isInstance(self)) {
			this.lnNumType = (CT_LineNumber) self;
		} else if (CT_PageNumber.class.isInstance(self)) {
			this.pgNumType = (CT_PageNumber) self;
		} else if (CT_Columns.class.isInstance(self)) {
			this.cols = (CT_Columns) self;
		} else if (CT_OnOff.class.isInstance(self)) {
			// Five children share CT_OnOff, so the tag name picks the field. An on/off element
			// with any other name stays only in the list.
			CT_OnOff self2 = (CT_OnOff) self;
			if (self2.getTagName().equals("formProt")) {
				this.formProt = self2;
			} else if (self2.getTagName().equals("noEndnote")) {
				this.noEndnote = self2;
			} else if (self2.getTagName().equals("titlePg")) {
				this.titlePg = self2;
			} else if (self2.getTagName().equals("bidi")) {
				this.bidi = self2;
			} else if (self2.getTagName().equals("rtlGutter")) {
				this.rtlGutter = self2;
			}
		} else if (CT_VerticalJc.class.isInstance(self)) {
			this.vAlign = (CT_VerticalJc) self;
		} else if (CT_TextDirection.class.isInstance(self)) {
			this.textDirection = (CT_TextDirection) self;
		} else if (CT_DocGrid.class.isInstance(self)) {
			this.docGrid = (CT_DocGrid) self;
		} else if (CT_Rel.class.isInstance(self)) {
			this.printerSettings = (CT_Rel) self;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * A null argument fails every check and gives false.
	 */
	public boolean isValidateMember(OfficeElement self) {
		// Returns true at the first listed type the argument is an instance of, subclasses
		// included. appendMember does not call this method, so it does not limit what gets stored.
		if (CT_FtnProps.class.isInstance(self))
			return true;
		if (CT_EdnProps.class.isInstance(self))
			return true;
		if (CT_SectType.class.isInstance(self))
			return true;
		if (CT_PageSz.class.isInstance(self))
			return true;
		if (CT_PageMar.class.isInstance(self))
			return true;
		if (CT_PaperSource.class.isInstance(self))
			return true;
		if (CT_PageBorders.class.isInstance(self))
			return true;
		if (CT_LineNumber.class.isInstance(self))
			return true;
		if (CT_PageNumber.class.isInstance(self))
			return true;
		if (CT_Columns.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_VerticalJc.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_TextDirection.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_DocGrid.class.isInstance(self))
			return true;
		if (CT_Rel.class.isInstance(self))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer serializer,
			String name) {
		try {
			CT_SectPrBase self2 = (CT_SectPrBase) self;

			String USENS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String USETAG = name;

			// Attributes are written right after startTag and before any child, because the pull
			// serializer accepts attributes only while the start tag is still open.
			serializer.startTag(USENS, USETAG);

			{
				String USEATTR = "rsidRPr";
				if (self2.rsidRPr != null)
					serializer.attribute(USENS, USEATTR, self2.rsidRPr.toString());
			}
			{
				String USEATTR = "rsidDel";
				if (self2.rsidDel != null)
					serializer.attribute(USENS, USEATTR, self2.rsidDel.toString());
			}
			{
				String USEATTR = "rsidR";
				if (self2.rsidR != null)
					serializer.attribute(USENS, USEATTR, self2.rsidR.toString());
			}
			{
				String USEATTR = "rsidSect";
				if (self2.rsidSect != null)
					serializer
							.attribute(USENS, USEATTR, self2.rsidSect.toString());
			}
			Iterator<OfficeElement> it = self2.getMembers();
			while (it.hasNext()) {
				OfficeElement member = it.next();
				// Each child writes itself under the tag name it reports, nested inside this
				// element's tag.
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(USENS, USETAG);

		} catch (Exception e) {
			// The exception is printed and rethrown. An element whose start tag was already written
			// is left open.
			System.err.println("CT_SectPrBase");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
