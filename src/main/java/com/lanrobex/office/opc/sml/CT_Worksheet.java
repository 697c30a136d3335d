/*
 * Holds a worksheet's child elements in append order and writes them under one tag that carries
 * the spreadsheetml and relationships namespace declarations. isValidateMember answers whether an
 * element is one of the accepted child types, but appendMember does not consult it, so callers
 * that want the check must call it first. serialize writes the declarations, then each child in
 * list order, then closes the tag.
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
public class CT_Worksheet extends OfficeElement{
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	/**
	 * Children are written in exactly the order they are appended; nothing here sorts them.
	 */
	public CT_Worksheet(){
		members = new LinkedList<OfficeElement>();
	}
	
	/**
	 * Appends without any type check.
	 */
	public void appendMember(OfficeElement aMember){
		members.add(aMember);
	}
	
	public static final long serialVersionUID = -1L;
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Matches by isInstance, so subclasses of a listed type count too, and a null member gives
	 * false. Example: a CT_SheetData returns true at the sixth check, while a CT_Xf passes through
	 * every check and returns false.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		if (CT_SheetPr.class.isInstance(aMember))
			return true;
		if (CT_SheetDimension.class.isInstance(aMember))
			return true;
		if (CT_SheetViews.class.isInstance(aMember))
			return true;
		if (CT_SheetFormatPr.class.isInstance(aMember))
			return true;
		if (CT_Cols.class.isInstance(aMember))
			return true;
		if (CT_SheetData.class.isInstance(aMember))
			return true;
		if (CT_SheetCalcPr.class.isInstance(aMember))
			return true;
		if (CT_SheetProtection.class.isInstance(aMember))
			return true;
		if (CT_ProtectedRanges.class.isInstance(aMember))
			return true;
		if (CT_Scenarios.class.isInstance(aMember))
			return true;
		if (CT_AutoFilter.class.isInstance(aMember))
			return true;
		if (CT_SortState.class.isInstance(aMember))
			return true;
		if (CT_DataConsolidate.class.isInstance(aMember))
			return true;
		if (CT_CustomSheetViews.class.isInstance(aMember))
			return true;
		if (CT_MergeCells.class.isInstance(aMember))
			return true;
		if (CT_PhoneticPr.class.isInstance(aMember))
			return true;
		if (CT_ConditionalFormatting.class.isInstance(aMember))
			return true;
		if (CT_DataValidations.class.isInstance(aMember))
			return true;
		if (CT_Hyperlinks.class.isInstance(aMember))
			return true;
		if (CT_PrintOptions.class.isInstance(aMember))
			return true;
		if (CT_PageMargins.class.isInstance(aMember))
			return true;
		if (CT_PageSetup.class.isInstance(aMember))
			return true;
		if (CT_HeaderFooter.class.isInstance(aMember))
			return true;
		if (CT_PageBreak.class.isInstance(aMember))
			return true;
		if (CT_PageBreak.class.isInstance(aMember))
			return true;
		if (CT_CustomProperties.class.isInstance(aMember))
			return true;
		if (CT_CellWatches.class.isInstance(aMember))
			return true;
		if (CT_IgnoredErrors.class.isInstance(aMember))
			return true;
		if (CT_SmartTags.class.isInstance(aMember))
			return true;
		if (CT_Drawing.class.isInstance(aMember))
			return true;
		if (CT_LegacyDrawing.class.isInstance(aMember))
			return true;
		if (CT_LegacyDrawing.class.isInstance(aMember))
			return true;
		if (CT_DrawingHF.class.isInstance(aMember))
			return true;
		if (CT_SheetBackgroundPicture.class.isInstance(aMember))
			return true;
		if (CT_OleObjects.class.isInstance(aMember))
			return true;
		if (CT_Controls.class.isInstance(aMember))
			return true;
		if (CT_WebPublishItems.class.isInstance(aMember))
			return true;
		if (CT_TableParts.class.isInstance(aMember))
			return true;
		if (CT_ExtensionList.class.isInstance(aMember))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values come from element; an element of another class fails the cast and is reported
			// on stderr and rethrown.
			CT_Worksheet realClass = (CT_Worksheet)element;
			String namespaceStr="";
			serializer.startTag(null,tagName);
			//Attributes
			serializer.attribute(namespaceStr,"xmlns","http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			serializer.attribute(namespaceStr,"xmlns:r","http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			//Elements
			Iterator<OfficeElement> iter =realClass.getMembers();
			OfficeElement aMember;
			while(iter.hasNext()){
				aMember = iter.next();
				// Each child serializes itself under the tag name from its own getTagName.
				aMember.serialize(aMember,serializer,aMember.getTagName());
			}
		
			serializer.endTag(null,tagName);
			
		} catch (Exception e) {
			// Errors are printed with the class name and rethrown unchecked; the end tag is then
			// not written.
			System.err.println("CT_Worksheet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
