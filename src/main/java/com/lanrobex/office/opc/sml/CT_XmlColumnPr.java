/*
 * Writes an element in the spreadsheetml namespace with mapId, xpath and xmlDataType attributes
 * and an optional denormalized flag, followed by any extension children. The three required fields
 * have no defaults and must be set before serialize.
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
public class CT_XmlColumnPr extends OfficeElement{
	//属性
	@Nonnull 	
	public Long	mapId;
	@Nonnull 	
	public String	xpath;
	/**
	 * Defaults to the formatter's parse of "false" and is written through Boolean.toString. Unlike
	 * the CT_Xf flags, it appears as "false" or "true" instead of being dropped when false.
	 */
	@Nullable 	
	public Boolean	denormalized = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull 	
	public String	xmlDataType;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_XmlColumnPr(){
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
	 * Only extension list elements or their subclasses are accepted; null gives false.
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
			CT_XmlColumnPr realClass = (CT_XmlColumnPr)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// All four are written unqualified; only denormalized is skipped when null. Any other
			// null field throws, and the rest, endTag included, is skipped.
			serializer.attribute(namespaceStr,"mapId",realClass.mapId.toString());
			serializer.attribute(namespaceStr,"xpath",realClass.xpath.toString());
			if (realClass.denormalized != null)
				serializer.attribute(namespaceStr,"denormalized",realClass.denormalized.toString());
			serializer.attribute(namespaceStr,"xmlDataType",realClass.xmlDataType.toString());
			// Restored so endTag matches the namespace of startTag.
			namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			//Elements
			Iterator<OfficeElement> iter =realClass.getMembers();
			OfficeElement aMember;
			while(iter.hasNext()){
				aMember = iter.next();
				// Children follow the attributes, because XmlPull needs attributes before content.
				aMember.serialize(aMember,serializer,aMember.getTagName());
			}
		
			serializer.endTag(namespaceStr,tagName);
			
		} catch (Exception e) {
			// Errors are printed with the class name and rethrown unchecked.
			System.err.println("CT_XmlColumnPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
