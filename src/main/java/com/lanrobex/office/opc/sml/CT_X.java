/*
 * Writes an element in the spreadsheetml namespace with one unqualified integer attribute v,
 * followed by any appended children.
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
public class CT_X extends OfficeElement{
	//属性
	@Nullable 	
	public Integer	v = ITypeFormatter.IntegerFormatter.valueOf("0");
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_X(){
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
	 * No child type is accepted: any non-null member gives false.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		// throws on a null member
		aMember.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			CT_X realClass = (CT_X)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// v defaults to the formatter's parse of "0" and is always written, so setting it to
			// null makes this line throw. Integer.toString gives decimal text, e.g. v of 12
			// becomes v="12".
			serializer.attribute(namespaceStr,"v",realClass.v.toString());
			// Reset so endTag uses the namespace that startTag used.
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
			// Errors such as a null v are printed and rethrown unchecked, with the tag left open.
			System.err.println("CT_X");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
