/*
 * Writes a worksheet source element in the spreadsheetml namespace with optional ref, name and
 * sheet attributes, an optional relationship id, and any appended children. Each attribute comes
 * from a nullable public field.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WorksheetSource extends OfficeElement{
	//属性
	@Nullable 	
	public String	ref;
	/**
	 * The only attribute written in the relationships namespace instead of unqualified.
	 */
	@Nullable 	
	public String	id;
	@Nullable 	
	public String	name;
	@Nullable 	
	public String	sheet;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_WorksheetSource(){
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement aMember){
		members.add(aMember);
	}
	
	public static final long serialVersionUID = -1L;
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any non-null member.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		// throws on a null member
		aMember.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			CT_WorksheetSource realClass = (CT_WorksheetSource)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// Each attribute is written only when its field is set; a null field is left out.
			if (realClass.ref != null) serializer.attribute(namespaceStr,"ref",realClass.ref.toString());
			if (realClass.name != null) serializer.attribute(namespaceStr,"name",realClass.name.toString());
			if (realClass.sheet != null) serializer.attribute(namespaceStr,"sheet",realClass.sheet.toString());
			// id goes out last, after ref, name and sheet, though it is declared second.
			namespaceStr="http://schemas.openxmlformats.org/officeDocument/2006/relationships";
			if (realClass.id != null) serializer.attribute(namespaceStr,"id",realClass.id.toString());
			// Restored so endTag gets the same namespace as startTag; XmlPull rejects a mismatched
			// end tag.
			namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			//Elements
			Iterator<OfficeElement> iter =realClass.getMembers();
			OfficeElement aMember;
			while(iter.hasNext()){
				aMember = iter.next();
				aMember.serialize(aMember,serializer,aMember.getTagName());
			}
		
			serializer.endTag(namespaceStr,tagName);
			
		} catch (Exception e) {
			// Failures are printed with the class name and rethrown unchecked, leaving the tag
			// unclosed.
			System.err.println("CT_WorksheetSource");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
