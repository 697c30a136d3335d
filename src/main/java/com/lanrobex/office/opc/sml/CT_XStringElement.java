/*
 * Writes an element in the spreadsheetml namespace with one required unqualified string attribute
 * v and any appended children.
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
public class CT_XStringElement extends OfficeElement{
	//属性
	@Nonnull 	
	public String	v;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	public CT_XStringElement(){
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
	 * Rejects every non-null member.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		// throws on a null member
		aMember.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values come from element; an element of another class fails this cast and is printed
			// and rethrown.
			CT_XStringElement realClass = (CT_XStringElement)element;
			String namespaceStr="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespaceStr,tagName);
			//Attributes
			namespaceStr="";
			// v has no default, so a new instance left unset throws here. A set value is written
			// as given, with no check of its content.
			serializer.attribute(namespaceStr,"v",realClass.v.toString());
			// Reset so endTag matches the namespace used by startTag.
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
			// A null v ends here: it is printed, wrapped and rethrown, and the end tag is not
			// written.
			System.err.println("CT_XStringElement");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
