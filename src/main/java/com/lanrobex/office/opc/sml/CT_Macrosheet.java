/*
 * Acts as the container of a macro sheet. It has no attributes of its own and takes its content as
 * appended child elements, such as sheet properties, views, columns, sheet data and page setup.
 * serialize writes these one after another inside a spreadsheetml element, in exactly the order
 * they were appended, since nothing here sorts them.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Macrosheet extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	/**
	 * Ordered children; serialize relies on this order, so append them in the sequence the output
	 * should have.
	 */
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Macrosheet() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Accepts a child that is an instance, or a subclass instance, of any listed sheet-part
		// type; anything else returns false. The check is separate from appendMember, which adds
		// without checking.
		if((CT_SheetPr.class.isInstance(member)) 
		||(CT_SheetDimension.class.isInstance(member))
		||(CT_SheetViews.class.isInstance(member))
		||(CT_SheetFormatPr.class.isInstance(member))
		||(CT_Cols.class.isInstance(member))
		||(CT_SheetData.class.isInstance(member))
		||(CT_SheetProtection.class.isInstance(member))	
		||(CT_AutoFilter.class.isInstance(member))	
		||(CT_SortState.class.isInstance(member))	
		||(CT_DataConsolidate.class.isInstance(member))	
		||(CT_CustomSheetViews.class.isInstance(member))	
		||(CT_PhoneticPr.class.isInstance(member))	
		||(CT_ConditionalFormatting.class.isInstance(member))	
		||(CT_PrintOptions.class.isInstance(member))	
		||(CT_PageMargins.class.isInstance(member))	
		||(CT_PageSetup.class.isInstance(member))	
		||(CT_HeaderFooter.class.isInstance(member))	
		||(CT_PageBreak.class.isInstance(member))	
		||(CT_PageBreak.class.isInstance(member))	
		||(CT_CustomProperties.class.isInstance(member))	
		||(CT_Drawing.class.isInstance(member))	
		||(CT_LegacyDrawing.class.isInstance(member))	
		||(CT_LegacyDrawing.class.isInstance(member))	
		||(CT_DrawingHF.class.isInstance(member))	
		||(CT_SheetBackgroundPicture.class.isInstance(member))	
		||(CT_OleObjects.class.isInstance(member))	
		||(CT_ExtensionList.class.isInstance(member)))
			return true;	
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_Macrosheet o = (CT_Macrosheet) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				// Each child serializes itself, passing itself as obj and its own tag name, so
				// nested content is written depth-first before this element's end tag.
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_Macrosheet");
			System.err.println(e);
			// The cause is kept inside the unchecked RuntimeException, so the caller still sees
			// the original exception type and stack.
			throw new RuntimeException(e);
		}
	}
}
