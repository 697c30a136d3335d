/*
 * Holds an ordered list of child elements for a variant vector and writes them, in insertion
 * order, inside one element whose namespace string is empty, unlike the string vector, which uses
 * the extended-properties namespace.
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
 * (Array of Variants)
This element holds a vector of variants.

 *
 */
@NotThreadSafe
public class CT_VectorVariant extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Stores entries as given with no type check, so a null entry is accepted here and fails in
	 * serialize.
	 */
	public void appendMember(OfficeElement parm1){
		members.add(parm1);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Accepts only CT_Vector instances or subclasses; null gives false.
	 */
	public boolean isValidateMember(OfficeElement tmp) {
		if(CT_Vector.class.isInstance(tmp)){return true;}
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			CT_VectorVariant me = (CT_VectorVariant)el;
			xs.startTag("", ns_uri);
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				// A child's exception is wrapped by that child first and wrapped again by the
				// catch below.
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("", ns_uri);
		}catch(Exception e){
			// Any exception is printed and rethrown.
			System.err.println("CT_VectorVariant");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
