/*
 * Models the root element of the extended properties part as an ordered list of child elements and
 * writes it as XML. serialize walks the list in insertion order and lets each child write itself
 * under its own tag name. isValidateMember reports which child types the root accepts, but
 * appendMember never consults it, so the list holds whatever callers pass.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Extended Properties) 
This is the top level element of the extended properties part.
It is written with the default namespace http://schemas.openxmlformats.org/officeDocument/2006/extended-properties
and the vt prefix bound to http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes.

 *
 */
@NotThreadSafe
public class CT_Properties extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Appends at the end with no type check, so a null entry is stored here and only fails later
	 * inside serialize.
	 */
	public void appendMember(OfficeElement parm1){
		members.add(parm1);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Returns true for instances or subclasses of stringType, intType, booleanType,
	 * CT_VectorVariant, CT_VectorLpstr and CT_DigSigBlob; null and any other type yield false.
	 */
	public boolean isValidateMember(OfficeElement tmp) {
		if(stringType.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(booleanType.class.isInstance(tmp)){return true;}
		if(CT_VectorVariant.class.isInstance(tmp)){return true;}
		if(CT_VectorLpstr.class.isInstance(tmp)){return true;}
		if(booleanType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		if(booleanType.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(CT_VectorVariant.class.isInstance(tmp)){return true;}
		if(booleanType.class.isInstance(tmp)){return true;}
		if(CT_DigSigBlob.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(stringType.class.isInstance(tmp)){return true;}
		if(intType.class.isInstance(tmp)){return true;}
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			CT_Properties me = (CT_Properties)el;
			// The third argument becomes this element's name under an empty namespace string.
			xs.startTag("", ns_uri);
			// XmlPull only accepts attributes directly after startTag and before any child
			// content, so these namespace declarations must stay here.
			xs.attribute("", "xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
			xs.attribute("", "xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				// Each child receives itself as el so its own cast succeeds.
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("", ns_uri);
		}catch(Exception e){
			// Any exception is printed to standard error and rethrown.
			System.err.println("CT_Properties");
			System.err.println(e);
			// A nested child's failure arrives already wrapped, so it is printed and wrapped once
			// more here.
			throw new RuntimeException(e);
		}
	}
}
