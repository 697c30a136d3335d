package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * An XML map definition. All nine attributes are non-null with no defaults, so each must be
 * assigned before serializing.
 */
@NotThreadSafe
public class CT_Map extends OfficeElement {
	public static final long serialVersionUID = -1;
	//unique identifier of the XML Map
	@Nonnull 
	public Long ID;
	//name of this XML map that appears in the user interface	
	@Nonnull 
	public String Name;
	//name of the root element in the XML Schema - used when importing and exporting
	@Nonnull 
	public String RootElement;
	//identifier of the XML Schema to which the map applies
	@Nonnull 
	public String SchemaID;
	//indicates if validation errors are shown when importing or exporting
	@Nonnull 
	public Boolean ShowImportExportValidationErrors;
	//indicates if auto fit is used
	@Nonnull 
	public Boolean AutoFit;
	//indicates if XML data bound range is appended
	@Nonnull 
	public Boolean Append;
	//indicates if sorting and auto filter layout is preserved
	@Nonnull 
	public Boolean PreserveSortAFLayout;
	//indicates if referenced cell formatting is preserved after XML update or refresh
	@Nonnull 
	public Boolean PreserveFormat;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Map() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Only CT_DataBinding children pass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if((CT_DataBinding.class.isInstance(member)))
			return true;	
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_Map o = (CT_Map) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			// Written attribute names come from these string literals, not the field names.
			// Renaming a field leaves the output unchanged, but editing a literal changes what is
			// written.
			xml.attribute("", "ID", o.ID.toString());
			xml.attribute("", "Name", o.Name.toString());
			xml.attribute("", "RootElement", o.RootElement.toString());
			xml.attribute("", "SchemaID", o.SchemaID.toString());
			xml.attribute("", "ShowImportExportValidationErrors", o.ShowImportExportValidationErrors.toString());
			xml.attribute("", "AutoFit", o.AutoFit.toString());
			xml.attribute("", "Append", o.Append.toString());
			xml.attribute("", "PreserveSortAFLayout", o.PreserveSortAFLayout.toString());
			xml.attribute("", "PreserveFormat", o.PreserveFormat.toString());
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			// Any failure, including an unset field, is printed with the class name and rethrown.
			// The serializer may be left with a half-written element.
			System.err.println("CT_Map");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
