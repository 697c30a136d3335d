package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Cell-level XML mapping properties. The only accepted children are CT_XmlPr and the extension
 * list.
 */
@NotThreadSafe
public class CT_XmlCellPr extends OfficeElement{
	//属性
	@Nonnull 	
	public Long	id;
	/**
	 * Optional; serialize writes it only when set.
	 */
	@Nullable 	
	public String	uniqueName;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_XmlCellPr(){
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement aMember){
		members.add(aMember);
	}
	
	public static final long serialVersionUID = -1L;
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement aMember) {
		if (CT_XmlPr.class.isInstance(aMember))
			return true;
		if (CT_ExtensionList.class.isInstance(aMember))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values come from element; another class fails the cast and is printed and rethrown.
			CT_XmlCellPr realClass = (CT_XmlCellPr)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// endTag must repeat this namespace and name, hence the restore after the attributes.
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// Both attributes are unqualified. A null id throws, and endTag is then
			// skipped; uniqueName is written only when set.
			serializer.attribute(namespaceStr,"id",realClass.id.toString());
			if (realClass.uniqueName != null)
				serializer.attribute(namespaceStr,"uniqueName",realClass.uniqueName.toString());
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
			System.err.println("CT_XmlCellPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
