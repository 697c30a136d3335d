/*
 * Models a workbook protection element as public nullable attribute fields plus an ordered list of
 * child elements, and writes it to an XmlPull serializer. Callers fill the fields and append
 * children, then call serialize. serialize opens a tag in no namespace, writes each non-null field
 * as an attribute, serializes each child under its own tag name, and closes the tag.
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
public class CT_WorkbookProtection extends OfficeElement{
	//属性
	@Nullable 	
	public String	revisionsAlgorithmName;
	@Nullable 	
	public String	revisionsHashValue;
	@Nullable 	
	public String	revisionsSaltValue;
	@Nullable 	
	public Long	revisionsSpinCount;
	@Nullable 	
	public String	workbookAlgorithmName;
	@Nullable 	
	public String	workbookHashValue;
	@Nullable 	
	public String	workbookSaltValue;
	@Nullable 	
	public Long	workbookSpinCount;
	@Nullable 	
	public String	workbookPassword;
	@Nullable 	
	public String	workbookPasswordCharacterSet;
	@Nullable 	
	public String	revisionsPassword;
	@Nullable 	
	public String	revisionsPasswordCharacterSet;
	/**
	 * Starts from the formatter's parse of "false", so this flag is written unless it is set to
	 * null. Boolean.toString gives "true" or "false", not "1".
	 */
	@Nullable 	
	public Boolean	lockStructure = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 	
	public Boolean	lockWindows = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 	
	public Boolean	lockRevision = ITypeFormatter.BooleanFormatter.valueOf("false");
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	/**
	 * The list starts empty; with no members the tag holds only attributes.
	 */
	public CT_WorkbookProtection(){
		members = new LinkedList<OfficeElement>();
	}
	
	/**
	 * Adds to the end with no check, since isValidateMember is not called here; a null added here
	 * makes serialize throw when it reaches it.
	 */
	public void appendMember(OfficeElement aMember){
		members.add(aMember);
	}
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Iterates the live list, so adding members while serialize walks it makes the LinkedList
	 * iterator throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null element, so no child type passes this check.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		// throws on a null member
		aMember.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values are read from element, not this. An element of another class fails this cast,
			// and the catch below prints and rethrows it.
			CT_WorkbookProtection realClass = (CT_WorkbookProtection)element;
			String namespaceStr="";
			// A null namespace writes the tag without one, and endTag passes null too so the two
			// match. Attributes follow in this order: passwords, lock flags, then revision and
			// workbook hash settings, which differs from the field order. Longs print in decimal,
			// e.g. a spin count of 100000 as "100000".
			serializer.startTag(null,tagName);
			//Attributes
			if (realClass.workbookPassword != null) serializer.attribute(namespaceStr,"workbookPassword",realClass.workbookPassword.toString());
			if (realClass.workbookPasswordCharacterSet != null) serializer.attribute(namespaceStr,"workbookPasswordCharacterSet",realClass.workbookPasswordCharacterSet.toString());
			if (realClass.revisionsPassword != null) serializer.attribute(namespaceStr,"revisionsPassword",realClass.revisionsPassword.toString());
			if (realClass.revisionsPasswordCharacterSet != null) serializer.attribute(namespaceStr,"revisionsPasswordCharacterSet",realClass.revisionsPasswordCharacterSet.toString());
			if (realClass.lockStructure != null) serializer.attribute(namespaceStr,"lockStructure",realClass.lockStructure.toString());
			if (realClass.lockWindows != null) serializer.attribute(namespaceStr,"lockWindows",realClass.lockWindows.toString());
			if (realClass.lockRevision != null) serializer.attribute(namespaceStr,"lockRevision",realClass.lockRevision.toString());
			if (realClass.revisionsAlgorithmName != null) serializer.attribute(namespaceStr,"revisionsAlgorithmName",realClass.revisionsAlgorithmName.toString());
			if (realClass.revisionsHashValue != null) serializer.attribute(namespaceStr,"revisionsHashValue",realClass.revisionsHashValue.toString());
			if (realClass.revisionsSaltValue != null) serializer.attribute(namespaceStr,"revisionsSaltValue",realClass.revisionsSaltValue.toString());
			if (realClass.revisionsSpinCount != null) serializer.attribute(namespaceStr,"revisionsSpinCount",realClass.revisionsSpinCount.toString());
			if (realClass.workbookAlgorithmName != null) serializer.attribute(namespaceStr,"workbookAlgorithmName",realClass.workbookAlgorithmName.toString());
			if (realClass.workbookHashValue != null) serializer.attribute(namespaceStr,"workbookHashValue",realClass.workbookHashValue.toString());
			if (realClass.workbookSaltValue != null) serializer.attribute(namespaceStr,"workbookSaltValue",realClass.workbookSaltValue.toString());
			if (realClass.workbookSpinCount != null) serializer.attribute(namespaceStr,"workbookSpinCount",realClass.workbookSpinCount.toString());
			
			//Elements
			Iterator<OfficeElement> iter =realClass.getMembers();
			OfficeElement aMember;
			while(iter.hasNext()){
				aMember = iter.next();
				// Children come after all attributes, as XmlPull allows attributes only before
				// content; each writes itself under the tag name from its getTagName, in append
				// order.
				aMember.serialize(aMember,serializer,aMember.getTagName());
			}
		
			serializer.endTag(null,tagName);
			
		} catch (Exception e) {
			// Any failure, including a null child, is printed with the class name and rethrown
			// unchecked; endTag is then skipped, leaving the tag open in the serializer.
			System.err.println("CT_WorkbookProtection");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
