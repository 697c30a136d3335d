/*
 * Records where a pivot table sits as a range reference, header, data-row and data-column
 * positions and page-field counts. It writes them as attributes of a spreadsheetml element,
 * followed by any appended children. All six attributes are written every time, and none is
 * skipped when null.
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
public class CT_Location extends OfficeElement {
	public static final long serialVersionUID = -1;
	//pivot table location
	@Nonnull 
	public String ref;
	//table header location	
	@Nonnull 
	public Long firstHeaderRow;
	//zeroindexed first row of data	
	@Nonnull 
	public Long firstDataRow;
	//first data column 	
	@Nonnull 
	public Long firstDataCol;
	//number of row page fields	
	@Nullable 
	public Long rowPageCount = ITypeFormatter.LongFormatter.valueOf("0");
	//number of column page fields	
	@Nullable 
	public Long colPageCount = ITypeFormatter.LongFormatter.valueOf("0");
	
	/**
	 * Child elements kept in append order; nothing in this class restricts what is appended.
	 */
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Location() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Rejects every candidate child.
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_Location o = (CT_Location) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			xml.attribute("", "ref", o.ref.toString());
			// The positions are written as given: firstHeaderRow = 1, firstDataRow = 2 and
			// firstDataCol = 1 become the attribute strings "1", "2" and "1".
			xml.attribute("", "firstHeaderRow", o.firstHeaderRow.toString());
			xml.attribute("", "firstDataRow", o.firstDataRow.toString());
			xml.attribute("", "firstDataCol", o.firstDataCol.toString());
			// The page counts start from the formatter's reading of "0", so a default location
			// writes rowPageCount="0" and colPageCount="0". Assigning null to either makes
			// toString throw and serialize fail.
			xml.attribute("", "rowPageCount", o.rowPageCount.toString());
			xml.attribute("", "colPageCount", o.colPageCount.toString());
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_Location");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
