/*
 * Holds one input-cell record in public fields and writes it out as a SpreadsheetML element.
 * serialize opens a tag in the spreadsheetml namespace under the name the caller passes in. It
 * then writes r, deleted, undone, val and, when set, numFmtId as attributes, asks each appended
 * child to write itself, and closes the tag. Children are kept in a LinkedList and written in
 * append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_InputCells extends OfficeElement {
	public static final long serialVersionUID = -1;
	//column reference, in the form A1
	@Nonnull 
	public String r;
	//indicates if the input cell has been deleted
	@Nullable 
	public Boolean deleted = ITypeFormatter.BooleanFormatter.valueOf("false");
	//indicates if the user has undone the deletion of the cell
	@Nullable 
	public Boolean undone = ITypeFormatter.BooleanFormatter.valueOf("false");
	//value of the input cell
	@Nonnull 
	public String val;
	//ID of this inputCells number format
	@Nullable 
	public Long numFmtId;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_InputCells() {
		// The list is created here, so appendMember and serialize never meet a null list.
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Rejects every candidate child; appendMember adds children without consulting this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_InputCells o = (CT_InputCells) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			// Attributes must be written right after startTag and before any child tag, so they
			// come before the member loop. r, deleted, undone and val are read with no null check,
			// so a null one throws inside the try.
			xml.attribute("", "r", o.r.toString());
			xml.attribute("", "deleted", o.deleted.toString());
			xml.attribute("", "undone", o.undone.toString());
			xml.attribute("", "val", o.val.toString());
			// numFmtId is the only attribute here that is left out when null instead of being
			// written.
			if (o.numFmtId != null) {
				xml.attribute("", "numFmtId", o.numFmtId.toString());
			}
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_InputCells");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
