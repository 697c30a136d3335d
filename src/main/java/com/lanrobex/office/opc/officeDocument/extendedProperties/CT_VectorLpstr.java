/*
 * Holds an ordered list of child elements for a string vector and writes them, in insertion order,
 * inside one element in the extended-properties namespace; an empty list yields an element with no
 * content.
 */
package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.docPropsVTypes.CT_Vector;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Array of Lpstrs)
This element holds a vector of strings.

 *
 */
@NotThreadSafe
public class CT_VectorLpstr extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Adds without checking isValidateMember, so null or duplicate entries are kept.
	 */
	public void appendMember(OfficeElement parm1){
		members.add(parm1);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Only CT_Vector instances or subclasses pass; null and every other type give false.
	 */
	public boolean isValidateMember(OfficeElement tmp) {
		if(CT_Vector.class.isInstance(tmp)){return true;}
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			CT_VectorLpstr me = (CT_VectorLpstr)el;
			// ns_uri serves as the local name of this element, as given by the caller.
			xs.startTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", ns_uri);
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", ns_uri);
		}catch(Exception e){
			// Errors are reported on standard error and rethrown.
			System.err.println("CT_VectorLpstr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
