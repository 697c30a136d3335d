package com.lanrobex.office.opc.officeDocument.extendedProperties;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.base64BinaryType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Digital Signature Blob)
This element holds the digital signature of a document as base64Binary content.

 *
 */
@NotThreadSafe
public class CT_DigSigBlob extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement parm1){
		members.add(parm1);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public boolean isValidateMember(OfficeElement tmp) {
		// Only base64BinaryType instances or subclasses pass; isInstance gives false for null.
		if(base64BinaryType.class.isInstance(tmp)){return true;}
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			CT_DigSigBlob me = (CT_DigSigBlob)el;
			// ns_uri is the local name; the namespace is always extended-properties.
			xs.startTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", ns_uri);
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				// Each member is written under its own getTagName, in insertion order.
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", ns_uri);
		}catch(Exception e){
			// Any exception, such as ClassCastException when el is not a CT_DigSigBlob, is printed
			// to standard error and rethrown.
			System.err.println("CT_DigSigBlob");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
