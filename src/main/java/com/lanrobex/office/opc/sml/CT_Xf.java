/*
 * Models a cell format record as optional numeric id attributes, several boolean flags, and child
 * elements such as alignment and protection. serialize opens a tag in no namespace and writes each
 * id that is set in decimal. It writes each flag only as "1", then writes the children in append
 * order and closes the tag.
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
public class CT_Xf extends OfficeElement{
	//属性
	@Nullable 	
	public Long	numFmtId;
	@Nullable 	
	public Long	fontId;
	@Nullable 	
	public Long	fillId;
	@Nullable 	
	public Long	borderId;
	@Nullable 	
	public Long	xfId;
	/**
	 * Defaults to the formatter's parse of "false"; serialize leaves the attribute out unless this
	 * is true.
	 */
	@Nullable 	
	public Boolean	quotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 	
	public Boolean	pivotButton = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 	
	public Boolean	applyNumberFormat;
	@Nullable 	
	public Boolean	applyFont;
	@Nullable 	
	public Boolean	applyFill;
	@Nullable 	
	public Boolean	applyBorder;
	@Nullable 	
	public Boolean	applyAlignment;
	@Nullable 	
	public Boolean	applyProtection;
	//元素
	@Nonnull 	
	public List<OfficeElement> members;
	/**
	 * Children are stored in append order and written in that order.
	 */
	public CT_Xf(){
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
	 * Accepts alignment, protection and extension list elements, subclasses included; null and any
	 * other type give false.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		if (CT_CellAlignment.class.isInstance(aMember))
			return true;
		if (CT_CellProtection.class.isInstance(aMember))
			return true;
		if (CT_ExtensionList.class.isInstance(aMember))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagName) {
		try {
			// Values come from element; an element of another class fails this cast and is printed
			// and rethrown.
			CT_Xf realClass = (CT_Xf)element;
			String namespaceStr="";
			// Each id is written in decimal when non-null, e.g. fontId 3 becomes fontId="3"; a
			// null id is left out.
			serializer.startTag(null,tagName);
			//Attributes
			if(realClass.numFmtId!=null)
				serializer.attribute(namespaceStr,"numFmtId",realClass.numFmtId.toString());
			if(realClass.fontId!=null)
				serializer.attribute(namespaceStr,"fontId",realClass.fontId.toString());
			if(realClass.fillId!=null)
				serializer.attribute(namespaceStr,"fillId",realClass.fillId.toString());
			if(realClass.borderId!=null)
				serializer.attribute(namespaceStr,"borderId",realClass.borderId.toString());
			if(this.xfId!=null)
					serializer.attribute(namespaceStr,"xfId",realClass.xfId.toString());
			// A true flag is written as "1". False and null both leave the attribute out, so false
			// is never written.
			if(realClass.quotePrefix!=null && realClass.quotePrefix)
				serializer.attribute(namespaceStr,"quotePrefix","1");
			if(realClass.pivotButton!=null && realClass.pivotButton)
				serializer.attribute(namespaceStr,"pivotButton","1");
			if(this.applyNumberFormat!=null)
				if(realClass.applyNumberFormat)
					serializer.attribute(namespaceStr,"applyNumberFormat","1");
			if(this.applyFont!=null)
				if(realClass.applyFont)
					serializer.attribute(namespaceStr,"applyFont","1");
			if(this.applyFill!=null)
				if(realClass.applyFill)
					serializer.attribute(namespaceStr,"applyFill","1");
			if(this.applyBorder!=null)
				if(realClass.applyBorder)
					serializer.attribute(namespaceStr,"applyBorder","1");
			if(this.applyAlignment!=null)
				if(realClass.applyAlignment)
					serializer.attribute(namespaceStr,"applyAlignment","1");
			if(this.applyProtection!=null)
				if(realClass.applyProtection)
					serializer.attribute(namespaceStr,"applyProtection","1");
			
			//Elements
			Iterator<OfficeElement> iter =realClass.getMembers();
			OfficeElement aMember;
			while(iter.hasNext()){
				aMember = iter.next();
				// Children write themselves after all attributes, as XmlPull requires.
				aMember.serialize(aMember,serializer,aMember.getTagName());
			}
		
			serializer.endTag(null,tagName);
			
		} catch (Exception e) {
			// Failures are printed with the class name and rethrown unchecked; the end tag is then
			// skipped.
			System.err.println("CT_Xf");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
