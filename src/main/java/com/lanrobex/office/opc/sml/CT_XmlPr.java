/*
 * Writes an element in the spreadsheetml namespace with three required unqualified attributes,
 * mapId, xpath and xmlDataType, followed by any appended children. None of the three has a
 * default, so all must be set before serialize.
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
public class CT_XmlPr extends OfficeElement{
	//属性
	@Nonnull 	
	public Long	mapId;
	@Nonnull 	
	public String	xpath;
	@Nonnull 	
	public String	xmlDataType;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_XmlPr(){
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
	 * Accepts only extension list elements or their subclasses; null gives false.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		if (CT_ExtensionList.class.isInstance(aMember))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values come from element; an element of another class fails this cast and is printed
			// and rethrown.
			CT_XmlPr realClass = (CT_XmlPr)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// The three attributes are written in this fixed order. A null in any of them throws
			// here and the end tag is not written. mapId prints in decimal, e.g. 1 becomes
			// mapId="1".
			serializer.attribute(namespaceStr,"mapId",realClass.mapId.toString());
			serializer.attribute(namespaceStr,"xpath",realClass.xpath.toString());
			serializer.attribute(namespaceStr,"xmlDataType",realClass.xmlDataType.toString());
			// Restored so endTag matches the namespace that startTag used.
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
			// Failures are printed with the class name and rethrown unchecked.
			System.err.println("CT_XmlPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
